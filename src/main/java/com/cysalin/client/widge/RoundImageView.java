/*
 * Clips the ImageView's own drawing to a circle or a rounded rectangle by rebuilding a Path on
 * every onDraw and drawing the image inside it. setType and setBorderRadius only store the value
 * and invalidate, so the new shape shows on the next draw.
 */
package com.cysalin.client.widge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView whose picture is cut to a circle (TYPE_CIRCLE) or to a rectangle with rounded corners
 * (TYPE_ROUND, the default, with a 5dp radius).
 */
public class RoundImageView extends ImageView {
    public static final int TYPE_CIRCLE = 0;
    public static final int TYPE_ROUND = 1;

    private int type = TYPE_ROUND;
    private int borderRadius;
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This is 5dp in pixels: on a density-2 screen the radius is 10px, and the cast drops any
        // fraction.
        borderRadius = (int) (5 * context.getResources().getDisplayMetrics().density);
    }

    public void setType(int type) {
        this.type = type;
        invalidate();
    }

    /**
     * The corner radius in pixels, used by TYPE_ROUND.
     */
    public void setBorderRadius(int radius) {
        this.borderRadius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clipPath.reset();
        if (type == TYPE_CIRCLE) {
            // This is the largest circle centred in the view: a 200x100 view gets radius 50 at
            // (100, 50), so the longer sides are cut off.
            clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        } else {
            bounds.set(0, 0, getWidth(), getHeight());
            clipPath.addRoundRect(bounds, borderRadius, borderRadius, Path.Direction.CW);
        }
        // Saving and restoring around the super call limits the clip to the image itself and
        // leaves anything drawn on the canvas afterwards unclipped.
        int saved = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(saved);
    }
}
