/*
 * Stand-in for the Umeng social SDK's FrameAnimationView: a square view, sizePx on each side,
 * drawing one of the frames; AnimationTimerTask moves it to the next frame.
 */
package com.umeng.socialize.view.animation.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import java.util.List;

public class FrameAnimationView extends View {

    private final int sizePx;
    private final List<Bitmap> frames;
    private final Rect bounds = new Rect();
    private volatile int frameIndex;

    public FrameAnimationView(Context context, int sizePx, List<Bitmap> frames) {
        super(context);
        this.sizePx = sizePx;
        this.frames = frames;
    }

    /** Shows the frame at index; may be called from any thread. */
    public void setFrameIndex(int index) {
        frameIndex = index;
        postInvalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(sizePx, sizePx);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int index = frameIndex;
        if (index < frames.size() && frames.get(index) != null) {
            bounds.set(0, 0, getWidth(), getHeight());
            canvas.drawBitmap(frames.get(index), null, bounds, null);
        }
    }
}
