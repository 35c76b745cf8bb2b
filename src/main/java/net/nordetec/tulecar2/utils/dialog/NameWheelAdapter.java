/*
 * Abstract wheel adapter that shows one centered black TextView per element of a list it keeps by
 * reference; subclasses only say which name to show for an item. Because the list isn't copied,
 * the owner's changes to it show up the next time the wheel asks for the count or an item.
 */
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
import net.nordetec.tulecar2.widget.wheel.adapt.WheelViewAdapter;

/**
 * One name per item of a list held by reference, for the CityDialog wheels.
 */
public abstract class NameWheelAdapter<T> implements WheelViewAdapter {
    private List<T> list;
    private Context context;
    private DataSetObservable observable = new DataSetObservable();

    protected NameWheelAdapter(List<T> list, Context context) {
        this.list = list;
        this.context = context;
    }

    protected abstract String getName(T item);

    @Override
    public int getItemsCount() {
        return list.size();
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // A recycled TextView is reused and only restyled and relabeled; anything else is replaced
        // by a new TextView.
        TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(context.getResources().getColor(R.color.black));
        textView.setText(getName(list.get(index)));
        return textView;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // DataSetObservable rejects null and already registered observers by throwing.
        observable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }
}
