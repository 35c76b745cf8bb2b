/*
 * Adapter callbacks for removing a swiped item and moving a dragged one.
 */
package net.nordetec.tulecar2.view.XRecycleView;

public interface ItemTouchHelperAdapter {

    void onItemDismiss(int position);

    void onItemMove(int fromPosition, int toPosition);
}
