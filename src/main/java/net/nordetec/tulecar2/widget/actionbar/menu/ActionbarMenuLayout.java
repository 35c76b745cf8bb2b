/*
 * Holds menu item views side by side and reports a click on any of them, by item id, to one
 * listener. Each added item's view gets a click listener that forwards to mAction, and the
 * activity-exit observer clears mAction on destroy, after which clicks do nothing.
 */
package net.nordetec.tulecar2.widget.actionbar.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import net.nordetec.tulecar2.observers.ExitActivityObserver;
import net.nordetec.tulecar2.widget.actionbar.interfaces.OnActionBarMenuAction;

public class ActionbarMenuLayout extends LinearLayout implements ExitActivityObserver.ExitActivityObserverAction{
    public OnActionBarMenuAction mAction;
    public ActionbarMenuLayout(Context context,AttributeSet attrs) {
        super(context,attrs);
        // Registers under this view's context so the listener reference is dropped when that
        // activity is destroyed.
        ExitActivityObserver.getInst().addExitActivityObserverAction(context, this);
    }
    
    public void addMenuItem(final ActionbarMenuItem ... items){
        for(final ActionbarMenuItem item : items){
            View itemView = item.getMenuItemView();
            itemView.setOnClickListener(new OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    if(null != mAction){
                        // The id is read at click time, so a later setMenuItemId changes what gets
                        // reported.
                        mAction.onMenuAction(item.getMenuItemId());
                    }
                }
            });
            
            // Each item is as wide as its content and fills the layout's height; items are
            // appended in argument order.
            addView(itemView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
    }
    
    public void setOnActionBarMenuAction(OnActionBarMenuAction action){
        mAction = action;
    }

    @Override
    public void onActivityDestroy() {
        mAction = null;
    }
}
