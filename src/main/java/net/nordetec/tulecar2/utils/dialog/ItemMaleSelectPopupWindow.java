/*
 * Builds a bottom popup of text options plus a cancel entry from the select_male_item layout,
 * wiring every entry to one caller-supplied click listener. One constructor shows two options and
 * the cancel entry, hiding any whose text is empty. The other also reveals the line_video row and
 * fills three options without checking their text. Both set full width, wrapped height, focus, the
 * AnimBottom animation, a translucent background and dismissal on a tap above the panel.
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
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import net.nordetec.tulecar2.R;
import net.nordetec.tulecar2.utils.StringUtils;

public class ItemMaleSelectPopupWindow extends PopupWindow {
    private final View mMenuView;
    private TextView item1Tv;
    /**
     * Holds btn_woman in the two-option constructor but btn_man in the three-option one, so this
     * field maps to different views.
     */
    private TextView item1Tv2;
    /**
     * Only the three-option constructor assigns this field and line, so both stay null after the
     * two-option constructor.
     */
    private TextView item1Tv3;
    private TextView bottomTv;
    private LinearLayout line;

    public ItemMaleSelectPopupWindow(Activity context, View.OnClickListener itemsOnClick, String item1, String item2, String bottom1) {

        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.select_male_item, null);
        item1Tv = (TextView) mMenuView.findViewById(R.id.btn_man);
        item1Tv2 = (TextView) mMenuView.findViewById(R.id.btn_woman);
        bottomTv = (TextView) mMenuView.findViewById(R.id.tv_cancel);
        // Each entry is set to GONE when StringUtils.isEmpty reports its text empty, so a caller
        // passing no text for item2 gets a single option.
        if(!StringUtils.isEmpty(item1)){
            item1Tv.setVisibility(View.VISIBLE);
            item1Tv.setText(item1);
        }else {
            item1Tv.setVisibility(View.GONE);
        }
        if(!StringUtils.isEmpty(item2)){
            item1Tv2.setVisibility(View.VISIBLE);
            item1Tv2.setText(item2);
        }else {
            item1Tv2.setVisibility(View.GONE);
        }
        if(!StringUtils.isEmpty(bottom1)){
            bottomTv.setVisibility(View.VISIBLE);
            bottomTv.setText(bottom1);
        }else {
            bottomTv.setVisibility(View.GONE);
        }
        // 设置按钮监听
        item1Tv.setOnClickListener(itemsOnClick);
        item1Tv2.setOnClickListener(itemsOnClick);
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
            // On ACTION_UP, a release whose y in the root view lies above pop_layout's top closes
            // the window. Returning true consumes every touch on the root.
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
    /**
     * Texts go to views out of argument order: item1 to btn_pick_video, item2 to btn_man and item3
     * to btn_woman, so the caller's listener must match on those ids. Unlike the other
     * constructor, texts are set as given and no entry is hidden.
     */
    public ItemMaleSelectPopupWindow(Activity context, View.OnClickListener itemsOnClick, String item1, String item2,String item3, String bottom1) {

        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.select_male_item, null);

        item1Tv2 = (TextView) mMenuView.findViewById(R.id.btn_man);
        item1Tv3 = (TextView) mMenuView.findViewById(R.id.btn_woman);
        item1Tv = (TextView) mMenuView.findViewById(R.id.btn_pick_video);
        bottomTv = (TextView) mMenuView.findViewById(R.id.tv_cancel);
        line = (LinearLayout) mMenuView.findViewById(R.id.line_video);
        // Reveals the row holding btn_pick_video, which the two-option constructor leaves as the
        // layout defines it.
        line.setVisibility(View.VISIBLE);
        item1Tv3.setText(item3);
        item1Tv.setText(item1);
        item1Tv2.setText(item2);

        bottomTv.setText(bottom1);
        // 设置按钮监听
        item1Tv.setOnClickListener(itemsOnClick);
        item1Tv2.setOnClickListener(itemsOnClick);
        item1Tv3.setOnClickListener(itemsOnClick);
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
            // Same dismissal rule: a release above pop_layout's top closes the window, and every
            // touch on the root is consumed.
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
