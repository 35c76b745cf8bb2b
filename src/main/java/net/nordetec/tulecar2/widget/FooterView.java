/*
 * Footer frame that drives its child TextView: every showFooterView overload ends in the
 * three-argument version, which sets the text, clickability and visibility together. Taps reach
 * the FooterViewAction only while that text is clickable. The constructor registers with
 * ExitActivityObserver, so onActivityDestroy drops the action and the TextView; afterwards the
 * show methods do nothing and the queries return false.
 */
package net.nordetec.tulecar2.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import net.nordetec.tulecar2.R;
import net.nordetec.tulecar2.observers.ExitActivityObserver;

/**
 * Describe：底部view
 */
public class FooterView extends FrameLayout implements ExitActivityObserver.ExitActivityObserverAction {
    private FooterViewAction mAction;
    private TextView mTextView;

    /**
     * This is the only constructor, so the view is meant to be created from XML.
     */
    public FooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        //注册页面销毁的监听
        ExitActivityObserver.getInst().addExitActivityObserverAction(context, this);

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The child exists only after inflation finishes; before this point mTextView is null and
        // every method is a no-op.
        mTextView = (TextView) findViewById(R.id.tule_layout_footerview);
        if (mTextView != null) {
            mTextView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mAction != null) {
                        mAction.onFooterViewClick();
                    }
                }
            });
            // setOnClickListener makes the view clickable, so this resets it and the footer starts
            // non-clickable.
            mTextView.setClickable(false);
        }
    }

    /**
     * 显示默认的文字提示
     *
     * @param isShow
     */
    public void showFooterView(boolean isShow) {
        // An empty message keeps the current text, because the three-argument version only
        // replaces non-empty text.
        showFooterView(isShow, "");
    }

    /**
     * 显示自定义的文字提示
     *
     * @param isShow
     * @param msg
     */
    public void showFooterView(boolean isShow, String msg) {
        //默认不能点击
        showFooterView(isShow, msg, false);
    }

    @Override
    public boolean isClickable() {
        // Reports the child TextView's clickability instead of the frame's own.
        return mTextView != null && mTextView.isClickable();
    }

    /**
     * 是否显示footer,并是否可以点击
     *
     * @param isShow
     * @param msg
     */
    public void showFooterView(boolean isShow, String msg, boolean clickAble) {
        if (mTextView != null) {
            // Null or empty msg leaves the previous text in place.
            if (!TextUtils.isEmpty(msg)) {
                mTextView.setText(msg);
            }
            mTextView.setClickable(clickAble);
            mTextView.setVisibility(isShow ? VISIBLE : GONE);
        }
    }

    /**
     * 设置actionListener
     */
    public void setFooterViewAction(FooterViewAction action) {
        mAction = action;
    }

    /**
     * 这个view显示了吗？
     *
     * @return
     */
    public boolean isShowFooterView() {
        // isShown is false unless the text and all of its ancestors are visible and attached.
        return mTextView != null && mTextView.isShown();
    }

    @Override
    public void onActivityDestroy() {
        // Clearing both references keeps the destroyed page's callback from being reached or held.
        mAction = null;
        if (mTextView != null) {
            mTextView.setOnClickListener(null);
            mTextView = null;
        }
    }

    public interface FooterViewAction {
        void onFooterViewClick();
    }
}
