package com.cysalin.client.widge;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * ListView whose rows slide left under a horizontal swipe to uncover a right view
 * getRightViewWidth() wide (the adapter lays each row out as its content plus that view). A row
 * stays open if swiped past half that width; one row is open at a time and a touch on another row
 * closes it.
 */
public class SwipeListView extends ListView {
    private final int rightViewWidth;
    private final int touchSlop;
    private SwipeActionListener listener;
    /** The row last touched (opened or being swiped), null after a touch below the rows. */
    private View preItemView;
    private boolean menuShown;
    private boolean swiping;
    private float downX;
    private float downY;
    private int downScrollX;

    public SwipeListView(Context context) {
        this(context, null);
    }

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rightViewWidth = (int) (80 * context.getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public int getRightViewWidth() {
        return rightViewWidth;
    }

    public View getmPreItemView() {
        return preItemView;
    }

    public boolean isMenuShown() {
        return menuShown;
    }

    public void setOnRightViewStateChangedListener(SwipeActionListener listener) {
        this.listener = listener;
    }

    /**
     * Slides the row back so its right view is hidden.
     */
    public void closeItemView(View itemView) {
        if (itemView != null) {
            itemView.scrollTo(0, 0);
        }
        setMenuShown(false);
    }

    private void setMenuShown(boolean shown) {
        if (menuShown != shown) {
            menuShown = shown;
            if (listener != null) {
                listener.onSwipeMenuChanged();
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            swiping = false;
            View touched = getChildAt(pointToPosition((int) downX, (int) downY) - getFirstVisiblePosition());
            if (menuShown && touched != preItemView) {
                closeItemView(preItemView);
            }
            preItemView = touched;
            if (touched != null) {
                downScrollX = touched.getScrollX();
            }
        }
        return super.onInterceptTouchEvent(ev) || isHorizontalSwipe(ev);
    }

    private boolean isHorizontalSwipe(MotionEvent ev) {
        if (!swiping && ev.getActionMasked() == MotionEvent.ACTION_MOVE && preItemView != null) {
            float dx = ev.getX() - downX;
            float dy = ev.getY() - downY;
            if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                swiping = true;
                // The list stops its own press and scroll handling for this gesture.
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(cancel);
                cancel.recycle();
                if (listener != null) {
                    listener.onSwipeStart();
                }
            }
        }
        return swiping;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (isHorizontalSwipe(ev)) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    int x = downScrollX + (int) (downX - ev.getX());
                    preItemView.scrollTo(Math.max(0, Math.min(rightViewWidth, x)), 0);
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    swiping = false;
                    boolean open = preItemView.getScrollX() > rightViewWidth / 2;
                    preItemView.scrollTo(open ? rightViewWidth : 0, 0);
                    if (listener != null) {
                        listener.onSwipeStop();
                    }
                    setMenuShown(open);
                    return true;
            }
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Told when a swipe starts and stops, and when a row's right view opens or closes.
     */
    public interface SwipeActionListener {
        void onSwipeStart();

        void onSwipeStop();

        void onSwipeMenuChanged();
    }
}
