package net.nordetec.tulecar2.widget.wheel.adapt;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies whole item views for a wheel, where WheelAdapter supplies only text. Views can be
 * reused through convertView. Registered DataSetObservers are how the wheel learns the data
 * changed.
 */
public interface WheelViewAdapter {
    /**
     * Returns count of wheel items
     * @return the count of wheel items
     */
    public int getItemsCount();

    /**
     * Returns wheel item by index
     * @param index the item index
     * @param convertView the old view to reuse if possible. Note: You should check that this view is non-null 
     * and of an appropriate type before using. If it is not possible to convert this view to display the correct data, 
     * this method can create a new view. Heterogeneous lists can specify their number of view types, so that this 
     * View is always of the right type.
     * @param parent the parent that this view will eventually be attached to
     * @return item view
     */
    public View getItem(int index, View convertView, ViewGroup parent);

    /**
     * Returns view for empty item
     * @param convertView the old view to reuse if possible. Note: You should check that this view is non-null 
     * and of an appropriate type before using. If it is not possible to convert this view to display the correct data, 
     * this method can create a new view. Heterogeneous lists can specify their number of view types, so that this 
     * View is always of the right type.
     * @param parent the parent that this view will eventually be attached to
     * @return empty item view, or null
     */
    public View getEmptyItem(View convertView, ViewGroup parent);

    /**
     * Register an observer that is called when changes happen to the data used by this adapter.
     * @param observer the object that gets notified when the data set changes.
     */
    public void registerDataSetObserver(DataSetObserver observer);

    /**
     * Unregister an observer that has previously been registered with this 
     * adapter via {@link #registerDataSetObserver}.
     * @param observer the object to unregister.
     */
    public void unregisterDataSetObserver(DataSetObserver observer);
}
