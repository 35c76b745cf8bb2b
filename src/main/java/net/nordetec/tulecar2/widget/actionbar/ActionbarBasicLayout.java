/*
 * Base action bar that wires its back button to the action's onCloseAction. It registers with
 * ExitActivityObserver for its context, and its onActivityDestroy callback drops the action so
 * later clicks do nothing.
 */
package net.nordetec.tulecar2.widget.actionbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import net.nordetec.tulecar2.R;
import net.nordetec.tulecar2.observers.ExitActivityObserver;
import net.nordetec.tulecar2.widget.actionbar.interfaces.OnActionBarBackAction;
import net.nordetec.tulecar2.widget.actionbar.interfaces.OnActionBarMenuAction;
import net.nordetec.tulecar2.widget.actionbar.interfaces.OnActionBarSearchAction;

/**
 * 描述：actionbar 基类，左侧返回按钮点击回调 onCloseAction。页面销毁时丢掉回调。
 */
public class ActionbarBasicLayout extends RelativeLayout implements ExitActivityObserver.ExitActivityObserverAction {
    /**
     * Protected so subclasses can read it. It is set by setActionbarBasicAction and cleared in
     * onActivityDestroy.
     */
    protected ActionbarBasicAction mAction;
    private View mBackBtn;

    public ActionbarBasicLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ExitActivityObserver.getInst().addExitActivityObserverAction(context, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The inflated children must hold actionbar_back; without it the next line throws.
        mBackBtn = findViewById(R.id.actionbar_back);
        mBackBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null before setActionbarBasicAction is called and after onActivityDestroy, so
                // the click is then ignored.
                if (mAction != null) {
                    mAction.onCloseAction();
                }
            }
        });
    }

    public void setActionbarBasicAction(ActionbarBasicAction action) {
        mAction = action;
    }

    /**
     * 隐藏返回按钮（主页各 tab 没有返回）
     */
    public void hideBackBtn() {
        // Valid only after inflation has finished, because mBackBtn is set in onFinishInflate.
        mBackBtn.setVisibility(GONE);
    }

    @Override
    public void onActivityDestroy() {
        mAction = null;
    }

    /**
     * actionbar 的全部回调：返回、菜单、搜索
     */
    public interface ActionbarBasicAction extends OnActionBarBackAction, OnActionBarMenuAction, OnActionBarSearchAction {
    }
}
