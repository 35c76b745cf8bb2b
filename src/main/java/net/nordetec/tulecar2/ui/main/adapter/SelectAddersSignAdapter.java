/*
 * Shows a fixed array of strings as item_select_adders_sign cells, one per element, with each
 * cell's text set to that element.
 */
package net.nordetec.tulecar2.ui.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import net.nordetec.tulecar2.R;

/**
 * 车牌省份简称 / 字母 adapter
 */
public class SelectAddersSignAdapter extends BaseAdapter {
    private Context context;
    /**
     * The array is held as passed; its length is the cell count and its index the position.
     */
    private String[] data;

    public SelectAddersSignAdapter(Context context, String[] data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // An empty array gives no cells; a null array throws here.
        return data.length;
    }

    /**
     * The caller casts the item back to String.
     */
    @Override
    public Object getItem(int position) {
        return data[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // As with other lists here, a view is inflated only when none is recycled, and the
            // text is reset on every call.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_select_adders_sign, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_sign)).setText(data[position]);
        return convertView;
    }
}
