/*
 * Builds a bottom popup of five age-group entries from layout_age_pop, each wired to one
 * caller-supplied click listener that tells them apart by view id. There is no cancel entry, so
 * the window closes only on a tap above the panel or through the caller. It fills the width, wraps
 * its height, takes focus, animates with AnimBottom and draws over a translucent dark background.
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

public class ItemSelectAgePopupWindow extends PopupWindow {
    private final View mMenuView;

    private TextView tv_age_00, tv_age_90, tv_age_80, tv_age_70, tv_age_60;


    /**
     * No texts are passed in, so the entries show whatever the layout defines.
     */
    public ItemSelectAgePopupWindow(Activity context, View.OnClickListener itemsOnClick) {

        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.layout_age_pop, null);

        tv_age_00 = (TextView) mMenuView.findViewById(R.id.tv_age_00);
        tv_age_90 = (TextView) mMenuView.findViewById(R.id.tv_age_90);
        tv_age_80 = (TextView) mMenuView.findViewById(R.id.tv_age_80);
        tv_age_70 = (TextView) mMenuView.findViewById(R.id.tv_age_70);
        tv_age_60 = (TextView) mMenuView.findViewById(R.id.tv_age_60);


        tv_age_00.setOnClickListener(itemsOnClick);
        tv_age_90.setOnClickListener(itemsOnClick);
        tv_age_80.setOnClickListener(itemsOnClick);
        tv_age_70.setOnClickListener(itemsOnClick);
        tv_age_60.setOnClickListener(itemsOnClick);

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
            // On ACTION_UP, a touch whose y in the root view lies above pop_layout's top dismisses
            // the window. For example, y=50 with the top at 300 closes it, while y=320 does not.
            // Returning true swallows all touches on the root.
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
