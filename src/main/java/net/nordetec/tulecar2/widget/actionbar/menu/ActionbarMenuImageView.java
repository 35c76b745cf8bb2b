/*
 * An image view that serves as its own action bar menu item. It holds an id that the caller sets
 * and reads back unchanged, 0 until set.
 */
package net.nordetec.tulecar2.widget.actionbar.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * 图标菜单项(layout_actionbar_menu_icon)
 */
public class ActionbarMenuImageView extends ImageView implements ActionbarMenuItem {
    private int mMenuItemId;

    public ActionbarMenuImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getMenuItemId() {
        return mMenuItemId;
    }

    @Override
    public void setMenuItemId(int menuItemId) {
        mMenuItemId = menuItemId;
    }

    @Override
    public View getMenuItemView() {
        // The item and its view are one object.
        return this;
    }
}
