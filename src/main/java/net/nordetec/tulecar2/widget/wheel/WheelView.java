package net.nordetec.tulecar2.widget.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import net.nordetec.tulecar2.widget.wheel.adapt.WheelViewAdapter;

/**
 * Vertical picker wheel. It shows the current item in the middle, marked, with its neighbours
 * above and below. A drag moves by one item per item height; a tap on a neighbour makes it
 * current. Every change of the current item is told to the changing listeners.
 */
public class WheelView extends LinearLayout {

    /**
     * Items shown above and below the current one.
     */
    private static final int VISIBLE_SIDE = 2;

    private WheelViewAdapter viewAdapter;
    private int currentItem = 0;
    private List<OnWheelChangedListener> changingListeners = new ArrayList<>();

    private float lastY;
    private boolean dragging;

    private DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            invalidateWheel(false);
        }

        @Override
        public void onInvalidated() {
            invalidateWheel(true);
        }
    };

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        if (this.viewAdapter != null) {
            this.viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        this.viewAdapter = viewAdapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        invalidateWheel(true);
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * The index is kept within the items (an empty wheel stays at 0). When the current item
     * changes, the changing listeners are told the old and the new index.
     */
    public void setCurrentItem(int index) {
        int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
        index = Math.max(0, Math.min(index, count - 1));
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            invalidateWheel(false);
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, currentItem);
            }
        }
    }

    /**
     * Builds the shown items again from the adapter, after its data changed. With fewer items
     * than the current index, the last item becomes current without telling the listeners.
     */
    public void invalidateWheel(boolean clearCaches) {
        removeAllViews();
        int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
        if (currentItem >= count) {
            currentItem = Math.max(0, count - 1);
        }
        for (int i = currentItem - VISIBLE_SIDE; i <= currentItem + VISIBLE_SIDE; i++) {
            View item = null;
            if (i >= 0 && i < count) {
                item = viewAdapter.getItem(i, null, this);
                final int index = i;
                item.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setCurrentItem(index);
                    }
                });
                item.setBackgroundColor(i == currentItem ? Color.WHITE : Color.TRANSPARENT);
            } else if (viewAdapter != null) {
                item = viewAdapter.getEmptyItem(null, this);
            }
            if (item == null) {
                item = new View(getContext());
            }
            addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastY = event.getY();
            dragging = false;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            dragging = Math.abs(event.getY() - lastY) > itemHeight() / 2;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // A drag upwards brings the next items into the middle.
                float height = itemHeight();
                while (height > 0 && Math.abs(event.getY() - lastY) >= height) {
                    int step = event.getY() < lastY ? 1 : -1;
                    lastY -= step * height;
                    setCurrentItem(currentItem + step);
                }
                return true;
            default:
                return true;
        }
    }

    private float itemHeight() {
        return getHeight() / (2f * VISIBLE_SIDE + 1);
    }
}
