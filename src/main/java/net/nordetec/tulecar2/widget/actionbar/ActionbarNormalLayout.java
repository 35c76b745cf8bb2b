/*
 * Action bar with a back button, a title and a menu layout, found by id after inflation. One
 * action object receives both the back click and the menu callbacks.
 */
package net.nordetec.tulecar2.widget.actionbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import net.nordetec.tulecar2.R;
import net.nordetec.tulecar2.widget.actionbar.interfaces.ActionbarNormalLayoutAction;
import net.nordetec.tulecar2.widget.actionbar.menu.ActionbarMenuItem;
import net.nordetec.tulecar2.widget.actionbar.menu.ActionbarMenuLayout;

/**
 * 描述：普通 actionbar：返回、居中标题、右侧菜单(base_title_ll)
 */
public class ActionbarNormalLayout extends ActionbarBasicLayout implements ActionbarNormalLayoutAction {
    private TextView mTitleTv;
    private ActionbarMenuLayout mMenuLayout;

    public ActionbarNormalLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        // Super runs first, so the back button is wired before the title and menu views are looked
        // up.
        super.onFinishInflate();
        mTitleTv = (TextView) findViewById(R.id.actionbar_title);
        mMenuLayout = (ActionbarMenuLayout) findViewById(R.id.actionbar_menu);
    }

    @Override
    public void setActionbarBasicAction(ActionbarBasicAction action) {
        super.setActionbarBasicAction(action);
        // The menu layout gets the same action. This needs onFinishInflate to have run, or
        // mMenuLayout is still null.
        mMenuLayout.setOnActionBarMenuAction(action);
    }

    @Override
    public void setTitle(CharSequence title) {
        mTitleTv.setText(title);
    }

    @Override
    public void addMenuItem(ActionbarMenuItem... menuItems) {
        mMenuLayout.addMenuItem(menuItems);
    }
}
