/*
 * Abstract overlay that stacks menu item views against its right edge, starting just below the
 * status bar and a 48dp bar. Subclasses build their items in initMenuItemListLayout once inflation
 * ends. attachToActivity adds the view to the activity's content frame hidden, and showMenuList
 * reveals it. A touch that ends or is cancelled hides it again, whether a child or the overlay
 * handled it. The exit observer clears the listener on activity destroy.
 */
package net.nordetec.tulecar2.widget.actionbar.menu.list;

import android.app.Activity;
import android.content.Context;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import net.nordetec.tulecar2.observers.ExitActivityObserver;
import net.nordetec.tulecar2.utils.DisplayUtils;
import net.nordetec.tulecar2.utils.SystemBarTintManagerUtils;
import net.nordetec.tulecar2.widget.actionbar.interfaces.OnActionBarMenuAction;

public abstract class ActionbarMenuItemListLayout extends LinearLayout implements ExitActivityObserver.ExitActivityObserverAction, View.OnClickListener{
    /**
     * Filled in onLayout: left and bottom come from the last child, top from the stacking start,
     * right from this view's width.
     */
    private RectF mRect;
    /**
     * Stays 0 below KitKat, so the list then starts directly under the 48dp offset.
     */
    private int mStatusBarHeight;
    /**
     * Cleared on activity destroy, so subclasses must null-check before reporting a choice.
     */
    protected OnActionBarMenuAction mAction;
    public ActionbarMenuItemListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        init(getContext());
        // Makes the overlay clickable, so it consumes a down on empty space and receives the
        // matching up in onTouchEvent.
        setOnClickListener(this);
    }

    protected void init(Context context) {
        mRect = new RectF();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mStatusBarHeight = SystemBarTintManagerUtils.getStatusBarHeight(context);
        }
        
        ExitActivityObserver.getInst().addExitActivityObserverAction(context, this);
    }
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        
        // Runs after XML children exist, so subclasses can look up their item views.
        initMenuItemListLayout(this);
    }
    
    protected abstract void initMenuItemListLayout(View contentView);    

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // For example, at density 2 with a 50px status bar: 50 + 96 - 10 = 136px.
        int top = mStatusBarHeight + DisplayUtils.dip2px(getContext(), 48) - DisplayUtils.dip2px(getContext(), 5);
        int right = getWidth();
        

        mRect.top = top;
        mRect.right = right;

        // Stack children right-aligned, one below another, under the action bar
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // A 200px-wide child in a 1080px-wide view spans 880 to 1080.
            int childLeft = right - child.getMeasuredWidth();
            int childBottom = top + child.getMeasuredHeight();
            
            child.layout(childLeft, top, right, childBottom);
            top += child.getMeasuredHeight();
            // With no children, l and b keep the passed-in bounds.
            l = childLeft;
            b = childBottom;
        }
        mRect.left = l;
        mRect.bottom = b;
    }
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch(event.getAction()){
            case MotionEvent.ACTION_DOWN:                
                break;
            case MotionEvent.ACTION_CANCEL:
            // Seen here only while a child handles the gesture, so tapping an item also closes the
            // menu.
            case MotionEvent.ACTION_UP:
                hideMenuList();
                break;
        }
        
        return super.onInterceptTouchEvent(event);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_CANCEL:
            // Reached for touches outside the items; releasing there hides the list.
            case MotionEvent.ACTION_UP:
                hideMenuList();
                break; 
        }
        return super.onTouchEvent(event);
    }
    
    public void showMenuList(){
        setVisibility(VISIBLE);
    }
    
    protected void hideMenuList(){
        setVisibility(INVISIBLE);
    }
    
    public void attachToActivity(Activity activity) {
        // Prevents a second add while already attached.
        if (getParent() == null) {
            ViewGroup decorView = (ViewGroup)activity.findViewById(android.R.id.content);
            decorView.addView(this);
            hideMenuList();
        }
    }
    
    public void setOnActionBarMenuAction(OnActionBarMenuAction action){
        mAction = action;
    }

    @Override
    public void onActivityDestroy() {
        mAction = null;
        // Drops this view's own click listener as well.
        setOnClickListener(null);
    }
}
