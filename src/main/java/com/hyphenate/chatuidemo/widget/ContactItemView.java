/*
 * Builds a message-page header row in code: a name TextView that takes android:text from the XML
 * and fills the free width, followed by a "new" badge that starts hidden. Callers show or hide the
 * badge with the two methods below.
 */
package com.hyphenate.chatuidemo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.nordetec.tulecar2.R;

/**
 * 消息页头部的一行：名称（android:text）和未读标记
 */
public class ContactItemView extends LinearLayout {
    private TextView unreadMsgView;

    public ContactItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        // Only android:text is read, so index 0 is that attribute; the TypedArray is recycled as
        // soon as the text is taken.
        TypedArray ta = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        TextView nameView = new TextView(context);
        nameView.setText(ta.getText(0));
        ta.recycle();
        nameView.setTextSize(16);
        // Width 0 with weight 1 gives the name all the space the badge leaves, which keeps the
        // badge at the right end.
        addView(nameView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        unreadMsgView = new TextView(context);
        unreadMsgView.setText("new");
        unreadMsgView.setTextColor(getResources().getColor(R.color.white));
        unreadMsgView.setBackgroundColor(getResources().getColor(R.color.red));
        unreadMsgView.setVisibility(GONE);
        addView(unreadMsgView);
    }

    public void showUnreadMsgView() {
        unreadMsgView.setVisibility(VISIBLE);
    }

    public void hideUnreadMsgView() {
        unreadMsgView.setVisibility(GONE);
    }
}
