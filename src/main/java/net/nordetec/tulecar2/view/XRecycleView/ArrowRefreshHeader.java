/*
 * Pull-to-refresh header whose visible height is its layout height. onMove grows or shrinks it
 * with the drag. releaseAction either holds it open at the 60dp threshold and enters
 * STATE_REFRESHING, or collapses it to 0. refreshComplete collapses it and marks STATE_DONE.
 * Through setState, the status text and the spinner follow the state.
 */
package net.nordetec.tulecar2.view.XRecycleView;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.nordetec.tulecar2.view.XRecycleView.progressindicator.ProgressIndicatorView;

/**
 * 下拉刷新头：高度随手指变化，超过 60dp 松手即刷新
 */
class ArrowRefreshHeader extends LinearLayout implements BaseRefreshHeader {
    private TextView mStatusTv;
    private ProgressIndicatorView mProgress;
    private int mState = STATE_NORMAL;
    private int mMeasuredHeight;

    ArrowRefreshHeader(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        // Threshold and open height while refreshing, e.g. 120px at density 2.
        mMeasuredHeight = (int) (60 * density);
        setGravity(Gravity.CENTER);
        mProgress = new ProgressIndicatorView(context);
        addView(mProgress, new LayoutParams((int) (24 * density), (int) (24 * density)));
        mStatusTv = new TextView(context);
        mStatusTv.setPadding((int) (8 * density), 0, 0, 0);
        addView(mStatusTv);
        // Starts at height 0, so the header takes no room until it is pulled.
        setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        setState(STATE_NORMAL);
    }

    void setState(int state) {
        mState = state;
        mProgress.setVisibility(state == STATE_REFRESHING ? VISIBLE : GONE);
        mStatusTv.setText(state == STATE_REFRESHING ? "正在刷新..." : state == STATE_RELEASE_TO_REFRESH ? "释放立即刷新" : "下拉刷新");
    }

    int getState() {
        return mState;
    }

    int getVisibleHeight() {
        return getLayoutParams().height;
    }

    private void setVisibleHeight(int height) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) getLayoutParams();
        // Clamped at 0, so an upward drag never gives a negative layout height.
        lp.height = Math.max(0, height);
        setLayoutParams(lp);
    }

    @Override
    public void onMove(float delta) {
        // A collapsed header only grows with a downward drag; once it shows, upward moves shrink
        // it too.
        if (getVisibleHeight() > 0 || delta > 0) {
            setVisibleHeight((int) delta + getVisibleHeight());
            // A finished refresh (STATE_DONE) may be pulled again.
            if (mState <= STATE_RELEASE_TO_REFRESH || mState == STATE_DONE) {
                setState(getVisibleHeight() > mMeasuredHeight ? STATE_RELEASE_TO_REFRESH : STATE_NORMAL);
            }
        }
    }

    @Override
    public boolean releaseAction() {
        boolean refreshing = false;
        // Only a header pulled past the threshold and not already refreshing starts a refresh; the
        // return value tells the caller whether to fire onRefresh.
        if (getVisibleHeight() > mMeasuredHeight && mState < STATE_REFRESHING) {
            setState(STATE_REFRESHING);
            refreshing = true;
        }
        // While refreshing, the header stays open at the threshold height; otherwise it snaps
        // shut.
        setVisibleHeight(mState == STATE_REFRESHING ? mMeasuredHeight : 0);
        return refreshing;
    }

    @Override
    public void refreshComplete() {
        setState(STATE_DONE);
        setVisibleHeight(0);
    }
}
