/*
 * Stand-in for android-wheel's WheelView: a column of visibleItems rows from the adapter with the
 * current item in the middle row, between two lines, and the other rows dimmed. Dragging or
 * flinging up and down moves through the items, tapping above or below the middle row moves one
 * item, and every change of the current item is reported to the changing listeners.
 */
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.WheelViewAdapter;

public class WheelView extends LinearLayout {

    private WheelViewAdapter viewAdapter;
    private int visibleItems = 5;
    private int currentItem;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private final GestureDetector gestureDetector;
    private final Paint linePaint = new Paint();
    /** Drag distance not yet turned into whole items. */
    private float scrollOffset;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        linePaint.setColor(Color.GRAY);
        linePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                scrollOffset = 0;
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                int itemHeight = getHeight() / visibleItems;
                if (itemHeight > 0) {
                    scrollOffset += distanceY;
                    int steps = (int) (scrollOffset / itemHeight);
                    scrollOffset -= steps * itemHeight;
                    moveBy(steps);
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // About two items for every 1000 px/s.
                moveBy((int) (-velocityY / 500));
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                View middle = getChildAt(visibleItems / 2);
                if (middle != null && e.getY() < middle.getTop()) {
                    moveBy(-1);
                } else if (middle != null && e.getY() > middle.getBottom()) {
                    moveBy(1);
                }
                return true;
            }
        });
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        layoutRows();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        layoutRows();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Makes index the current item (kept within the adapter's items once there is an adapter) and
     * tells the changing listeners when it differs from the last one.
     */
    public void setCurrentItem(int index) {
        if (viewAdapter != null && viewAdapter.getItemsCount() > 0) {
            index = Math.max(0, Math.min(index, viewAdapter.getItemsCount() - 1));
        }
        if (index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        layoutRows();
        for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
            listener.onChanged(this, old, index);
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private void moveBy(int steps) {
        if (steps != 0 && viewAdapter != null && viewAdapter.getItemsCount() > 0) {
            setCurrentItem(currentItem + steps);
        }
    }

    /** Fills the rows around the current item; rows past either end are blank. */
    private void layoutRows() {
        View[] old = new View[getChildCount()];
        for (int i = 0; i < old.length; i++) {
            old[i] = getChildAt(i);
        }
        removeAllViews();
        if (viewAdapter == null) {
            return;
        }
        for (int row = 0; row < visibleItems; row++) {
            int index = currentItem - visibleItems / 2 + row;
            View convertView = row < old.length ? old[row] : null;
            View view = index >= 0 && index < viewAdapter.getItemsCount()
                    ? viewAdapter.getItem(index, convertView, this)
                    : viewAdapter.getEmptyItem(convertView, this);
            view.setAlpha(row == visibleItems / 2 ? 1f : 0.4f);
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View middle = getChildAt(visibleItems / 2);
        if (middle != null) {
            canvas.drawLine(0, middle.getTop(), getWidth(), middle.getTop(), linePaint);
            canvas.drawLine(0, middle.getBottom(), getWidth(), middle.getBottom(), linePaint);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
