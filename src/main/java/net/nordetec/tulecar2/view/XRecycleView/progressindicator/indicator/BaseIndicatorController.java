/*
 * Drawing strategy for a spinner: draw paints one frame on the target's canvas, createAnimation
 * returns started animators, and getWidth and getHeight read the target's size.
 */
package net.nordetec.tulecar2.view.XRecycleView.progressindicator.indicator;

import android.animation.Animator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.util.List;

/**
 * 加载指示器：在目标 view 上画图形，并给出驱动它的动画
 */
public abstract class BaseIndicatorController {
    private View mTarget;

    public void setTarget(View target) {
        mTarget = target;
    }

    public View getTarget() {
        return mTarget;
    }

    public int getWidth() {
        // setTarget must be called first; the size is read fresh on each call.
        return mTarget.getWidth();
    }

    public int getHeight() {
        return mTarget.getHeight();
    }

    public abstract void draw(Canvas canvas, Paint paint);

    /**
     * 创建并启动动画
     */
    public abstract List<Animator> createAnimation();
}
