/*
 * Spinner view that hands drawing to a SemiCircleSpinIndicator targeting it, drawn with a 4dp grey
 * anti-aliased stroke. Its animators are created on the first setVisibility(VISIBLE), which the
 * controller's createAnimation also starts. Later VISIBLE calls restart them, and they are ended
 * when the view is hidden or detached.
 */
package net.nordetec.tulecar2.view.XRecycleView.progressindicator;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.util.List;

import net.nordetec.tulecar2.view.XRecycleView.progressindicator.indicator.BaseIndicatorController;
import net.nordetec.tulecar2.view.XRecycleView.progressindicator.indicator.SemiCircleSpinIndicator;

/**
 * 刷新头、加载更多底部的转圈指示器。只有 SemiCircleSpinIndicator 一种图形，各 style 都用它。
 * 可见时转动，隐藏或移出窗口时停止。
 */
public class ProgressIndicatorView extends View {
    private BaseIndicatorController mController = new SemiCircleSpinIndicator();
    private List<Animator> mAnimators;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ProgressIndicatorView(Context context) {
        super(context);
        // The controller reads its size from this view, so the target is set before any drawing.
        mController.setTarget(this);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
        mPaint.setColor(0xFF888888);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mController.draw(canvas, mPaint);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == VISIBLE) {
            // Created lazily, so a spinner that is never made visible never animates.
            if (mAnimators == null) {
                mAnimators = mController.createAnimation();
            } else {
                for (Animator animator : mAnimators) {
                    animator.start();
                }
            }
        } else {
            stop();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }

    private void stop() {
        if (mAnimators != null) {
            for (Animator animator : mAnimators) {
                // end, unlike cancel, leaves each animator at its final value.
                animator.end();
            }
        }
    }
}
