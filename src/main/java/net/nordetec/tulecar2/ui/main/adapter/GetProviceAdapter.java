/*
 * List adapter for a province or city picker that shows one name per row. Each item is read as a
 * CityModel when isCity is set and as a ProvinceModel otherwise. Rows reuse recycled views through
 * a ViewHolder kept in the view tag.
 */
package net.nordetec.tulecar2.ui.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.nordetec.tulecar2.R;
import net.nordetec.tulecar2.bean.CityModel;
import net.nordetec.tulecar2.bean.ProvinceModel;

/**
 * 省 市adapter
 */

public class GetProviceAdapter extends  BaseAdapter  {
    private Context context;
    /**
     * Items must all be of the type isCity selects; an item of the other type fails the cast in
     * getView.
     */
    private List<?> list = null;
    private String provice;

    private boolean isCity;
    /**
     * This constructor leaves isCity false, so items are read as provinces.
     */
    public GetProviceAdapter(Context context, List<?> list) {
        this.context = context;
        this.list = list;
    }
    public GetProviceAdapter(Context context, List<?> list,boolean isCity) {
        this.context = context;
        this.list = list;
        this.isCity=isCity;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return  position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ProvinceModel provinceModel = null;
        CityModel cityModel=null;
        if (isCity){
            cityModel= (CityModel) list.get(position);
        }else {
            provinceModel= (ProvinceModel) list.get(position);
        }
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = LayoutInflater.from(context).inflate(R.layout.select_address_item,null);
            holder.tvAddress = (TextView) convertView.findViewById(R.id.tv_address_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // If the item is null, neither branch sets text, and a recycled row keeps the name it
        // showed before.
        if ((provinceModel!=null)&&(cityModel==null)){
            holder.tvAddress.setText(provinceModel.getProvinceName());
        }else if ((cityModel!=null)&&(provinceModel==null)){
            holder.tvAddress.setText(cityModel.getCityName());
        }


        return convertView;
    }

    class ViewHolder{
        TextView tvAddress;
    }

}
