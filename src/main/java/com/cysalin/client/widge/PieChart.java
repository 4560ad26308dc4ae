package com.cysalin.client.widge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.cysalin.client.model.ScoredItem;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * Pie of ScoredItem slices, each sized by its value and filled with its colour (getColor). update()
 * draws the slices growing from the top, clockwise, over the animation time.
 */
public class PieChart extends View {
    boolean animating;
    /** Latest animated fraction (a Float from 0 to 1). */
    Object animatedValue;
    /** Told when the growing animation ends, if set. */
    AnimationCallback animationCallback;

    private final List<ScoredItem> items = new ArrayList<ScoredItem>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF pieBounds = new RectF();
    private boolean usePieRotation;
    private boolean drawValueInPie = true;
    private int legendHeight;
    private int animationTime = 1000;
    private float progress = 1f;
    private ValueAnimator animator;

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void clearItems() {
        items.clear();
    }

    public void addItem(ScoredItem item) {
        items.add(item);
    }

    /**
     * With rotation the whole pie turns once while the slices grow.
     */
    public void setUsePieRotation(boolean usePieRotation) {
        this.usePieRotation = usePieRotation;
    }

    /**
     * Whether each slice shows its value (as a percentage of the total) inside the pie.
     */
    public void setDrawValueInPie(boolean drawValueInPie) {
        this.drawValueInPie = drawValueInPie;
    }

    /**
     * Height in pixels kept free below the pie.
     */
    public void setLegendHeight(int legendHeight) {
        this.legendHeight = legendHeight;
    }

    /**
     * Duration of the growing animation in milliseconds.
     */
    public void setAnimationTime(int animationTime) {
        this.animationTime = animationTime;
    }

    /**
     * Redraws the chart from its items, animated.
     */
    public void update() {
        if (animator != null) {
            animator.cancel();
        }
        animating = true;
        progress = 0f;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(animationTime);
        animator.addUpdateListener(new PieChartUpdateListener(this));
        animator.addUpdateListener(new PieChartRefreshListener(this));
        animator.addListener(new PieChartResetListener(this));
        if (animationCallback != null) {
            animator.addListener(new PieChartCompletionListener(this));
        }
        animator.start();
    }

    void applyAnimatedValue() {
        progress = (Float) animatedValue;
    }

    void redraw() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float total = 0;
        for (ScoredItem item : items) {
            total += item.getValue();
        }
        if (total <= 0) {
            return;
        }
        int height = getHeight() - getPaddingTop() - getPaddingBottom() - legendHeight;
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        float diameter = Math.min(width, height);
        float left = getPaddingLeft() + (width - diameter) / 2;
        float top = getPaddingTop() + (height - diameter) / 2;
        pieBounds.set(left, top, left + diameter, top + diameter);

        float startAngle = -90 + (usePieRotation ? 360 * progress : 0);
        for (ScoredItem item : items) {
            float sweep = item.getValue() / total * 360 * progress;
            paint.setColor(item.getColor());
            canvas.drawArc(pieBounds, startAngle, sweep, true, paint);
            if (drawValueInPie && sweep > 0) {
                double middle = Math.toRadians(startAngle + sweep / 2);
                float radius = diameter / 3;
                paint.setColor(Color.WHITE);
                canvas.drawText(Math.round(item.getValue() / total * 100) + "%",
                        pieBounds.centerX() + (float) (radius * Math.cos(middle)),
                        pieBounds.centerY() + (float) (radius * Math.sin(middle)), paint);
            }
            startAngle += sweep;
        }
    }

    public interface AnimationCallback {
        void onAnimationFinished();
    }
}
