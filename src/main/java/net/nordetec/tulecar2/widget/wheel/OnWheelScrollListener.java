package net.nordetec.tulecar2.widget.wheel;

/**
 * Wheel scrolled listener interface.
 * <p>The onScrollingStarted() and onScrollingFinished() methods are called when wheel view
 * scrolling is started and finished.
 */
public interface OnWheelScrollListener {
    
    /**
     * Callback method to be invoked when wheel view scrolling was
     * started.
     * @param wheel the wheel view
     */
    void onScrollingStarted(WheelView wheel);
    
    /**
     * Callback method to be invoked when wheel view scrolling was ended.
     * @param wheel the wheel view
     */
    void onScrollingFinished(WheelView wheel);
}
