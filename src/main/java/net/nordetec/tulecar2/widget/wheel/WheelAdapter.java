package net.nordetec.tulecar2.widget.wheel;

/**
 * Wheel adapter interface
 * Returns data for all the wheel (items count and items)
 */
public interface WheelAdapter {
    
    /**
     * Returns count of wheel items
     * @return the count of wheel items
     */
    public int getItemsCount();

    /**
     * Returns wheel item by index
     * @param index the item index
     * @return the wheel item text or null
     */
    public String getItem(int index);

    /**
     * Returns maximum length of text item
     * @return the maximum length of text item
     */
    public int getMaximumLength();
}
