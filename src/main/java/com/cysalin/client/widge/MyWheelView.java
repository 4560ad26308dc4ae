package com.cysalin.client.widge;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel of strings. offset empty rows pad both ends, so the selected item sits in the
 * middle row between the two divider lines; when a scroll stops the wheel snaps to the nearest item
 * and reports it to its listener.
 */
public class MyWheelView extends ScrollView {
    private static final int SELECTED_COLOR = Color.parseColor("#0288ce");
    private static final int NORMAL_COLOR = Color.parseColor("#bbbbbb");

    /** Rows shown above and below the selected one. */
    int offset = 1;
    /** Index, in the padded list, of the row in the middle. */
    int selectedIndex = 1;
    int itemHeight;
    int viewWidth;
    /** Scroll position seen at the last check of scrollerTask. */
    int initialY;
    long checkDelay = 50;
    Paint paint;
    Runnable scrollerTask;

    private final LinearLayout itemsLayout;
    private final List<String> items = new ArrayList<String>();
    private OnWheelViewListener listener;

    public MyWheelView(Context context) {
        this(context, null);
    }

    public MyWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        float density = getResources().getDisplayMetrics().density;
        itemHeight = (int) (40 * density);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        addView(itemsLayout);
        paint = new Paint();
        paint.setColor(SELECTED_COLOR);
        paint.setStrokeWidth(density);
        scrollerTask = new ScrollSnapRunnable(this);
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    /**
     * Shows the items with the first one selected; the listener hears only of later changes.
     */
    public void setItems(List<String> list) {
        items.clear();
        for (int i = 0; i < offset; i++) {
            items.add("");
        }
        items.addAll(list);
        for (int i = 0; i < offset; i++) {
            items.add("");
        }
        itemsLayout.removeAllViews();
        for (String item : items) {
            TextView itemView = new TextView(getContext());
            itemView.setSingleLine(true);
            itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            itemView.setGravity(Gravity.CENTER);
            itemView.setText(item);
            itemsLayout.addView(itemView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
        }
        selectedIndex = offset;
        scrollTo(0, 0);
        refreshItemColors(0);
        requestLayout();
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        this.listener = listener;
    }

    /**
     * Top and bottom y of the middle row, where the divider lines are drawn.
     */
    int[] getSelectedAreaBorder() {
        return new int[]{itemHeight * offset, itemHeight * (offset + 1)};
    }

    void notifySelected() {
        if (listener != null) {
            listener.onSelected(selectedIndex - offset, items.get(selectedIndex));
        }
    }

    private void refreshItemColors(int scrollY) {
        int middle = (scrollY + itemHeight / 2) / itemHeight + offset;
        for (int i = 0; i < itemsLayout.getChildCount(); i++) {
            ((TextView) itemsLayout.getChildAt(i)).setTextColor(i == middle ? SELECTED_COLOR : NORMAL_COLOR);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Exactly offset rows above and below the selected one are visible.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(itemHeight * (offset * 2 + 1), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        setBackgroundDrawable(new DividerDrawable(this));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        refreshItemColors(t);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            // Polls until the scroll (and any fling) stops, then snaps.
            initialY = getScrollY();
            postDelayed(scrollerTask, checkDelay);
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Told of the selected item: its index in the list given to setItems, and its text.
     */
    public abstract static class OnWheelViewListener {
        public abstract void onSelected(int selectedIndex, String item);
    }
}
