package net.nordetec.tulecar2.widget.wheel;

/**
 * Receives clicks on WheelView items, identified by item index.
 */
public interface OnWheelClickedListener {
    
    /**
     * Callback method to be invoked when an item is clicked
     * @param wheel the wheel view
     * @param itemIndex index of clicked item
     */
    void onItemClicked(WheelView wheel, int itemIndex);
}
