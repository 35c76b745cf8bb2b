/*
 * Horizontal strip that lays an adapter's views out in one row inside a single LinearLayout child.
 */
package net.nordetec.tulecar2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * 横向滚动的一行:setAdapter 把适配器的每一项依次排在同一行里(车库)
 */
public class MyHorizontalScrollView extends HorizontalScrollView {
    private LinearLayout mContainer;

    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mContainer);
    }

    /**
     * 换掉原来的各项,重新排入适配器的全部项
     */
    public void setAdapter(BaseAdapter adapter) {
        mContainer.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each view is made fresh with no convertView. The adapter is not observed, so later
            // data changes need another setAdapter call.
            mContainer.addView(adapter.getView(i, null, mContainer));
        }
    }
}
