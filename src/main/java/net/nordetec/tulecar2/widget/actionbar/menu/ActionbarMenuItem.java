/*
 * Pairs an integer menu id with the view that displays that entry.
 */
package net.nordetec.tulecar2.widget.actionbar.menu;

import android.view.View;

public interface ActionbarMenuItem {
    public int getMenuItemId();
    public void setMenuItemId(int menuItemId);
    public View getMenuItemView();
}
