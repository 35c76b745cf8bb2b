/*
 * Draws 27 index letters in equal slots down the view and maps a touch's vertical position to a
 * slot. Down and move report a letter only when it differs from the last one reported. Up or
 * cancel report the letter under the finger and clear that memory, so the next press reports even
 * the same letter.
 */
package net.nordetec.tulecar2.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 字母索引条：A-Z 与 #，按下或滑动时回调所在的字母，抬起时回调最后的字母
 */
public class TlSideBar extends View {
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnSelectListener onSelectListener;
    /**
     * Index of the letter under the finger, -1 when none.
     */
    private int choose = -1;

    public TlSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint.setTextAlign(Paint.Align.CENTER);
        // The size is 12 sp through scaledDensity, so it follows the user's font scale.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        paint.setColor(0xFF333333);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    /**
     * @param colorRes a colour resource id, e.g. R.color.black
     */
    public void setColor(int colorRes) {
        // Takes a resource id, not a colour value, resolves it and redraws.
        paint.setColor(ContextCompat.getColor(getContext(), colorRes));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float singleHeight = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            // The baseline sits at the bottom of slot i minus the descent, so descenders stay
            // inside the slot.
            canvas.drawText(LETTERS[i], getWidth() / 2f, singleHeight * (i + 1) - paint.descent(), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        // With height 540 and y at 100, 100 / 540 * 27 = 5.0, which is F. A finger above or below
        // the bar is clamped to A or #.
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Only a change of letter is reported while moving.
                if (index != choose) {
                    choose = index;
                    if (onSelectListener != null) {
                        onSelectListener.onSelect(LETTERS[index]);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                choose = -1;
                if (onSelectListener != null) {
                    onSelectListener.onMoveUp(LETTERS[index]);
                }
                break;
        }
        // Every event is consumed, so the bar keeps receiving moves after the down.
        return true;
    }

    public interface OnSelectListener {
        void onSelect(String str);

        void onMoveUp(String str);
    }
}
