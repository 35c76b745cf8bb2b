/*
 * Lists car models, one select_address_item row per CarsNameModel showing its model name. Both
 * constructors build the same adapter.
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
import net.nordetec.tulecar2.bean.CarsNameModel;

/**
 * 某品牌下的车型列表，每行显示车型名
 */
public class GetCarsNameAdapter extends BaseAdapter {
    /**
     * Used only to get a LayoutInflater for new rows.
     */
    private Context context;
    private List<CarsNameModel> list;

    public GetCarsNameAdapter(Context context, List<CarsNameModel> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * 选论坛时用；两种用法都列出车型名
     */
    public GetCarsNameAdapter(Context context, List<CarsNameModel> list, boolean isSelecterCar) {
        // isSelecterCar is neither stored nor read; this constructor only delegates to the
        // two-argument one.
        this(context, list);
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // No parent is passed when inflating, so the row root's layout attributes are not
            // resolved against the list; a recycled row is reused as it is.
            convertView = LayoutInflater.from(context).inflate(R.layout.select_address_item, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_address_item)).setText(list.get(position).getMODEL_NAME());
        return convertView;
    }
}
