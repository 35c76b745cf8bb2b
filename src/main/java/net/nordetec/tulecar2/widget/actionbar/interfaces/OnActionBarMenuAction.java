/*
 * Callback a menu click handler implements, receiving the clicked item's id.
 */
package net.nordetec.tulecar2.widget.actionbar.interfaces;

public interface OnActionBarMenuAction {
    /**
     * 点击了menu
     *
     * @param menuId
     */
    void onMenuAction(int menuId);
}
