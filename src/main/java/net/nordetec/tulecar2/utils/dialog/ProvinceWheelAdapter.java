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
import net.nordetec.tulecar2.bean.Tb.TbProvince;
import net.nordetec.tulecar2.widget.wheel.adapt.WheelViewAdapter;

/**
 * Province names for the CityDialog wheel. The list is held by reference, so the dialog refills it
 * in place and then invalidates the wheel.
 */
public class ProvinceWheelAdapter implements WheelViewAdapter {
    private List<TbProvince> list;
    private Context context;
    private DataSetObservable observable = new DataSetObservable();

    public ProvinceWheelAdapter(List<TbProvince> list, Context context) {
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
        textView.setText(list.get(index).getProvinceName());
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
