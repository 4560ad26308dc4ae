package com.cysalin.client.widge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Scrolling text picker. The items form a ring with the selected one in the middle; dragging moves
 * them, and on release they glide back to rest on the nearest item, which is then reported.
 */
public class PickerView extends View {
    /** Items drawn above and below the selected one. */
    private static final int VISIBLE_AROUND = 3;

    /** Drag distance of the items from their resting place, in pixels. */
    float offset;
    /** Periodic step of the glide back to rest; null while not gliding. */
    TimerTask task;

    private final List<String> dataList = new ArrayList<String>();
    private int selected;
    private final float itemHeight;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Timer timer = new Timer();
    private final Handler smoothHandler = new PickerSmoothHandler(this);
    private OnSelectListener selectListener;
    private float lastY;

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        itemHeight = 40 * density;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(18 * density);
    }

    /**
     * The middle item of the list starts selected.
     */
    public void setData(List<String> data) {
        dataList.clear();
        dataList.addAll(data);
        selected = dataList.size() / 2;
        offset = 0;
        invalidate();
    }

    public void setOnSelectListener(OnSelectListener listener) {
        selectListener = listener;
    }

    /**
     * Called when the glide back to rest ends.
     */
    void onScrollEnd() {
        if (selectListener != null && !dataList.isEmpty()) {
            selectListener.onSelect(dataList.get(selected));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = dataList.size();
        if (count == 0) {
            return;
        }
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        for (int i = -VISIBLE_AROUND; i <= VISIBLE_AROUND; i++) {
            float y = centerY + i * itemHeight + offset;
            // Items fade and shrink with their distance from the middle.
            float closeness = Math.max(0f, 1f - Math.abs(y - centerY) / (itemHeight * (VISIBLE_AROUND + 1)));
            paint.setColor(i == 0 ? Color.parseColor("#0288ce") : Color.parseColor("#666666"));
            paint.setAlpha((int) (255 * closeness));
            String text = dataList.get(((selected + i) % count + count) % count);
            Paint.FontMetrics metrics = paint.getFontMetrics();
            canvas.drawText(text, centerX, y - (metrics.ascent + metrics.descent) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (task != null) {
                    task.cancel();
                    task = null;
                }
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                int count = dataList.size();
                // Past half an item the neighbour becomes the selection and the offset is taken
                // relative to it.
                while (count > 0 && offset > itemHeight / 2) {
                    selected = (selected - 1 + count) % count;
                    offset -= itemHeight;
                }
                while (count > 0 && offset < -itemHeight / 2) {
                    selected = (selected + 1) % count;
                    offset += itemHeight;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (task != null) {
                    task.cancel();
                }
                task = new TimerTask() {
                    @Override
                    public void run() {
                        smoothHandler.sendMessage(smoothHandler.obtainMessage());
                    }
                };
                timer.schedule(task, 0, 10);
                break;
        }
        return true;
    }

    public interface OnSelectListener {
        void onSelect(String text);
    }
}
