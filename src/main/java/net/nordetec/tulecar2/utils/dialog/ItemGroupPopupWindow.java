/*
 * Builds a bottom popup menu with two actions and a cancel entry, all reporting to one
 * caller-supplied click listener that tells them apart by view id. It fills the width, wraps its
 * height and takes focus. It slides in with the AnimBottom style over a translucent dark
 * background and closes when a tap lands above the menu panel.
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

public class ItemGroupPopupWindow extends PopupWindow {
    private final View mMenuView;
    private TextView item1Tv;
    private TextView item12Tv;
    private TextView bottomTv;

    /**
     * The caller must show the window, and must dismiss it from its own listener, because taps on
     * the items do not close it here.
     */
    public ItemGroupPopupWindow(Activity context, View.OnClickListener itemsOnClick) {

        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.layout_group_more_pop, null);
        item1Tv = (TextView) mMenuView.findViewById(R.id.tv_group_logout);
        item12Tv = (TextView) mMenuView.findViewById(R.id.tv_group_invate);
        bottomTv = (TextView) mMenuView.findViewById(R.id.cancel_tv);
        // 设置按钮监听
        item1Tv.setOnClickListener(itemsOnClick);
        item12Tv.setOnClickListener(itemsOnClick);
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
            // Compares the touch y in the root view with pop_layout's top and dismisses on
            // ACTION_UP above it. For example, a release at y=100 with the panel top at 400 closes
            // the window. Returning true consumes every touch the root receives.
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
