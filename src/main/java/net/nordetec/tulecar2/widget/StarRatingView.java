/*
 * Keeps a rate from 0 to 10 that follows the touch position. It draws five grey circles as stars,
 * paints over them in gold up to the rate, and tells the listener each time the rate changes.
 */
package net.nordetec.tulecar2.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 星级评分: five stars chosen by touch in half-star steps, so the rate runs from 0 to 10.
 */
public class StarRatingView extends View {
    private static final int STAR_COUNT = 5;
    private static final int MAX_RATE = STAR_COUNT * 2;
    private int rate = 0;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnRateChangeListener onRateChangeListener;

    public interface OnRateChangeListener {
        void onRateChange(int rate);
    }

    public StarRatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRateChangeListener(OnRateChangeListener onRateChangeListener) {
        this.onRateChangeListener = onRateChangeListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (30 * getResources().getDisplayMetrics().density);
        // The wanted height is 30 dp. The wanted width of five such cells is used only when the
        // width spec is unspecified; otherwise the width takes the spec's size.
        setMeasuredDimension(getDefaultSize(height * STAR_COUNT, widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getWidth() <= 0) {
            return false;
        }
        // Each half star is a tenth of the width; touching inside a half selects it.
        int newRate = (int) Math.ceil(event.getX() * MAX_RATE / getWidth());
        // With width 500 and x at 120, ceil(2.4) gives 3, which is one and a half stars. Touches
        // past either edge are clamped to 0 or 10.
        newRate = Math.max(0, Math.min(MAX_RATE, newRate));
        if (newRate != rate) {
            rate = newRate;
            invalidate();
            if (onRateChangeListener != null) {
                onRateChangeListener.onRateChange(rate);
            }
        }
        // Every action is consumed, so moves and the final up also reach this method and update
        // the rate.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getWidth() / (float) STAR_COUNT;
        // The radius is 80 percent of half the smaller of cell width and view height, which leaves
        // a gap between stars.
        float radius = Math.min(cell, getHeight()) / 2 * 0.8f;
        drawStars(canvas, cell, radius, Color.LTGRAY);
        // The chosen part is drawn again in gold over the grey stars.
        canvas.save();
        // Each rate step reveals half a cell: rate 3 in 100 px cells reveals 150 px, one full gold
        // star and one half.
        canvas.clipRect(0, 0, cell * rate / 2, getHeight());
        drawStars(canvas, cell, radius, 0xFFFFA000);
        canvas.restore();
    }

    private void drawStars(Canvas canvas, float cell, float radius, int color) {
        paint.setColor(color);
        for (int i = 0; i < STAR_COUNT; i++) {
            canvas.drawCircle(cell * i + cell / 2, getHeight() / 2f, radius, paint);
        }
    }
}
