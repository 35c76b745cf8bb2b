/*
 * Vertical A–Z index strip: it splits its height into 26 equal cells, draws one letter per cell
 * and highlights the selected one. A touch picks the cell under the finger, shows its letter in an
 * optional dialog TextView and reports it to the listener; lifting hides the dialog. The list side
 * calls updateLetterIndexView to move the highlight while scrolling.
 */
package net.nordetec.tulecar2.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 右侧字母索引条 A-Z：按住或滑过某个字母时，在中间的提示框显示它并回调 updateListView；
 * 列表滚动时由 updateLetterIndexView 把当前分组的字母标亮。
 */
public class LetterIndexView extends View {
    private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextView mTextViewDialog;
    private UpdateListView mUpdateListView;
    private int mSelected = -1;

    public LetterIndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTextViewDialog(TextView textViewDialog) {
        mTextViewDialog = textViewDialog;
    }

    public void setUpdateListView(UpdateListView updateListView) {
        mUpdateListView = updateListView;
    }

    /**
     * 标亮分组字母，参数是字母的字符值(如 'B')
     */
    public void updateLetterIndexView(int currentChar) {
        // A character outside A–Z gives -1, which clears the highlight; the view redraws only when
        // the index changes.
        int index = LETTERS.indexOf(currentChar);
        if (index != mSelected) {
            mSelected = index;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = getHeight() / (float) LETTERS.length();
        for (int i = 0; i < LETTERS.length(); i++) {
            mPaint.setColor(i == mSelected ? Color.rgb(0x1E, 0x88, 0xE5) : Color.DKGRAY);
            // The baseline centers the text in its cell: with a 20px cell and 18px text, letter 0
            // sits at 20 - 1 = 19.
            canvas.drawText(LETTERS.substring(i, i + 1), getWidth() / 2f, itemHeight * (i + 1) - (itemHeight - mPaint.getTextSize()) / 2, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Maps the touch y to a cell: y 250 on a 520px strip gives 12.5, truncated to 12, the
        // letter M.
        int index = (int) (event.getY() / getHeight() * LETTERS.length());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Indexes outside 0–25, such as a touch at or below the bottom edge, are ignored.
                if (index >= 0 && index < LETTERS.length()) {
                    String letter = LETTERS.substring(index, index + 1);
                    mSelected = index;
                    invalidate();
                    if (mTextViewDialog != null) {
                        mTextViewDialog.setText(letter);
                        mTextViewDialog.setVisibility(VISIBLE);
                    }
                    if (mUpdateListView != null) {
                        mUpdateListView.updateListView(letter);
                    }
                }
                break;
            // Up, cancel and other actions hide the dialog but keep the highlight.
            default:
                if (mTextViewDialog != null) {
                    mTextViewDialog.setVisibility(GONE);
                }
                break;
        }
        // Consuming every event keeps the move and up events coming to this view.
        return true;
    }

    public interface UpdateListView {
        void updateListView(String currentChar);
    }
}
