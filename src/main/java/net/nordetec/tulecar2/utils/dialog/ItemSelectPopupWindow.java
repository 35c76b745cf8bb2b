/*
 * Builds a bottom popup with one configurable action and a cancel entry from
 * layout_forum_detail_more_pop, both reporting to one caller-supplied click listener. The window
 * is full width, wraps its height and takes focus. It animates with AnimBottom over a translucent
 * background and closes when the user lifts a finger above the menu panel.
 */
package net.nordetec.tulecar2.utils.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import net.nordetec.tulecar2.R;

public class ItemSelectPopupWindow extends PopupWindow {
    private final View mMenuView;
    private TextView item1Tv;
    private TextView bottomTv;

    /**
     * item1 and bottom1 are set as given with no empty check, and each entry's visibility is left
     * as the layout defines it.
     */
    public ItemSelectPopupWindow(Activity context, View.OnClickListener itemsOnClick, String item1, String bottom1) {

        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.layout_forum_detail_more_pop, null);
        item1Tv = (TextView) mMenuView.findViewById(R.id.give_admin_tv);
        bottomTv = (TextView) mMenuView.findViewById(R.id.cancel_tv);
        item1Tv.setText(item1);
        bottomTv.setText(bottom1);
        // 设置按钮监听
        item1Tv.setOnClickListener(itemsOnClick);
        bottomTv.setOnClickListener(itemsOnClick);
        /* 设置弹出窗口特征 */
        // 设置视图
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽和高
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // 设置弹出窗体可点击
        this.setFocusable(true);

        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);

        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        // 设置触摸对话框意外的地方取消对话框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            // pop_layout's top is read on every touch, so it follows layout changes. A release
            // with a smaller y closes the window, and the true return keeps the root view's own
            // touch handling from running.
            public boolean onTouch(View v, MotionEvent event) {

                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });

    }
}
