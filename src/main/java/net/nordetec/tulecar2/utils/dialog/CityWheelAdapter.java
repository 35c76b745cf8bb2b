package net.nordetec.tulecar2.utils.dialog;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import net.nordetec.tulecar2.R;
import net.nordetec.tulecar2.bean.Tb.TbCityInfo;
import net.nordetec.tulecar2.widget.wheel.adapt.WheelViewAdapter;

/**
 * City names of the chosen province for the CityDialog wheel. The dialog makes a new one for
 * each province, over the same list.
 */
public class CityWheelAdapter implements WheelViewAdapter {
    private List<TbCityInfo> list;
    private Context context;
    private DataSetObservable observable = new DataSetObservable();

    public CityWheelAdapter(List<TbCityInfo> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getItemsCount() {
        return list.size();
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(context.getResources().getColor(R.color.black));
        textView.setText(list.get(index).getCityName());
        return textView;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }
}
