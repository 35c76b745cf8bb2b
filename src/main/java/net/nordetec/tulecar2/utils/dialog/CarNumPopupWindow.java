/*
 * Popup with a grid of single-character choices for entering a licence plate: the two-argument
 * constructor offers province abbreviations, the three-argument one letters. Both go through init,
 * which inflates the layout, fills the grid and sets the window up as a full-width, focusable
 * popup. A tap hands the chosen text to the callback and then closes the window.
 */
package net.nordetec.tulecar2.utils.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.PopupWindow;

import net.nordetec.tulecar2.R;

/**
 * 车牌选择弹窗：两参数构造列出省份简称，带 String 参数的构造列出字母 A-Z。
 * 点中一项即回调 call(所选文字) 并关闭。
 */
public class CarNumPopupWindow extends PopupWindow {
    private static final String PROVINCES = "京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼";
    private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    public CarNumPopupWindow(Activity context, CarNumPopupWindowCallBack callBack) {
        init(context, PROVINCES, callBack);
    }

    public CarNumPopupWindow(Activity context, String sign, CarNumPopupWindowCallBack callBack) {
        init(context, LETTERS, callBack);
    }

    private void init(Activity context, String items, final CarNumPopupWindowCallBack callBack) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View menuView = inflater.inflate(R.layout.layout_car_num_pop, null);
        GridView gridView = (GridView) menuView.findViewById(R.id.car_num_grid);
        // Each element of split("") becomes one grid cell, and the click handler indexes this same
        // array, so a position maps straight to the text shown.
        final String[] values = items.split("");
        gridView.setAdapter(new ArrayAdapter<String>(context, R.layout.item_car_num, values));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                callBack.call(values[position]);
                dismiss();
            }
        });
        setContentView(menuView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom);
        // A translucent black background fills the popup behind the grid.
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
    }

    public interface CarNumPopupWindowCallBack {
        void call(Object object);
    }
}
