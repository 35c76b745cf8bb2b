/*
 * Clips the image to a circle centred in the view, with half the shorter side as its radius: a 100
 * by 60 view shows a circle of radius 30 around (50, 30).
 */
package net.nordetec.tulecar2.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形图片(头像)：只画出 view 内切圆以内的部分
 */
public class RoundImageView extends ImageView {
    private Path mPath = new Path();

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPath.reset();
        mPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        // Save and restore keep the clip from reaching any drawing that follows.
        canvas.save();
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
