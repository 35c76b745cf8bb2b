/*
 * Draws one arc inside the indicator's bounds and spins the target view without end, which gives a
 * rotating arc spinner.
 */
package net.nordetec.tulecar2.view.XRecycleView.progressindicator.indicator;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/**
 * semi circle spin
 */
public class SemiCircleSpinIndicator extends BaseIndicatorController {

    @Override
    public void draw(Canvas canvas, Paint paint) {
        // The arc runs from -60 to +60 degrees, a 120-degree sweep on the right side of the oval
        // that fills the view. With useCenter false, it is not joined to the centre.
        RectF mDrawRect = new RectF(0, 0, getWidth(), getHeight());
        canvas.drawArc(mDrawRect, -60, 120, false, paint);
    }

    @Override
    public List<Animator> createAnimation() {
        List<Animator> animators = new ArrayList<>();
        // One full turn every 600 ms, repeated without end. The animator is started here as well
        // as returned.
        ObjectAnimator rotateAnim = ObjectAnimator.ofFloat(getTarget(), "rotation", 0, 180, 360);
        rotateAnim.setDuration(600);
        rotateAnim.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnim.start();
        animators.add(rotateAnim);
        return animators;
    }
}
