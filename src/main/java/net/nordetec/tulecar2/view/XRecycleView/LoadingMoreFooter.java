/*
 * Footer row whose setState decides what shows. LOADING shows the spinner and loading text, NOMORE
 * shows only the no-more text, and COMPLETE hides the whole footer.
 */
package net.nordetec.tulecar2.view.XRecycleView;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.nordetec.tulecar2.view.XRecycleView.progressindicator.ProgressIndicatorView;

/**
 * 加载更多的底部：加载中显示转圈，没有更多时显示提示，否则隐藏
 */
class LoadingMoreFooter extends LinearLayout {
    static final int STATE_LOADING = 0;
    static final int STATE_COMPLETE = 1;
    static final int STATE_NOMORE = 2;
    private TextView mTextTv;
    private ProgressIndicatorView mProgress;

    LoadingMoreFooter(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        setGravity(Gravity.CENTER);
        int padding = (int) (12 * density);
        setPadding(0, padding, 0, padding);
        mProgress = new ProgressIndicatorView(context);
        addView(mProgress, new LayoutParams((int) (24 * density), (int) (24 * density)));
        mTextTv = new TextView(context);
        mTextTv.setPadding((int) (8 * density), 0, 0, 0);
        addView(mTextTv);
        setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Starts hidden until a load begins or the list runs out.
        setState(STATE_COMPLETE);
    }

    void setState(int state) {
        mProgress.setVisibility(state == STATE_LOADING ? VISIBLE : GONE);
        mTextTv.setText(state == STATE_LOADING ? "正在加载..." : "没有更多了");
        // GONE on the footer itself removes it from view. Any state other than LOADING gets the
        // no-more text, but only NOMORE leaves it visible.
        setVisibility(state == STATE_COMPLETE ? GONE : VISIBLE);
    }
}
