/*
 * Draws a ring progress bar: a gradient arc starting at the top, with a scale bitmap drawn over
 * it, animated from zero to the share of a full turn that progress/max represents. setProgress
 * computes the target sweepAngle, drops pending steps, resets drawAngle to -1 and posts the fill
 * runnable, which starts the arc at 10 degrees and hands off to the sweep runnable. The sweep
 * runnable adds 10 degrees every 30 ms until the target is reached, and onDraw draws whatever
 * drawAngle holds at that moment. onMeasure must run before drawing, because it builds the arc
 * bounds and sets the gradient shader on the progress paint.
 */
package com.cysalin.client.widge;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.cysalin.client.R;
import com.cysalin.client.util.CommonUtil;

public class RingProgressBar extends View {

	private static final String TAG = "RingProgressBar";
	/**
	 * 控件的直径
	 */
	private int diameter;
	/**
	 * 最大值
	 */
	private double maxValue = 0;
	/**
	 * 当前的进度值
	 */
	private double progressValue = 0;
	/**
	 * 进度条的宽度
	 */
	private int strokeWidth = 12;
	/**
	 * 背景画笔
	 */
	private Paint backgroundPaint;
	/**
	 *     刻度图
	 */
	private Bitmap bitmap;
	/**
	 * center is half the diameter and ringRadius is inset by half the stroke so the stroke stays
	 * inside the view; diameter 200 and stroke 12 give center 100, radius 94 and bounds from 6 to
	 * 194.
	 */
	private int center;
	private int ringRadius;
	private RectF arcBounds;
	private Shader shader;
	/**
	 * The first and last colors match so the gradient has no visible seam where it wraps around.
	 */
	private int[] gradientColors = new int[]{Color.parseColor("#079fff"), Color.parseColor("#3efeaa"), Color.parseColor("#079fff")};
	/**
	 * 进度画笔
	 */
	private Paint progressPaint;
	Runnable sweepRunnable = new RingProgressSweepRunnable();
	Runnable progressRunnable = new RingProgressFillRunnable();
	Handler handler = new Handler();
	/**
	 * Target arc in degrees; initPaints sets it to -1 so the runnables do nothing before
	 * setProgress.
	 */
	double sweepAngle;
	/**
	 * Angle drawn right now; -1 marks an animation that has not started, the only state in which
	 * the fill runnable acts.
	 */
	int drawAngle = -1;
	boolean isAnimating = false;

	public RingProgressBar(Context context) {
		super(context);
		initPaints();
	}

	public RingProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}

	public void setProgress(double max, double progress) {
		this.maxValue = max;
		this.progressValue = progress;
		if (maxValue != 0) {
			// max 100 and progress 25 give 90 degrees; when max is 0 the division is skipped and
			// sweepAngle keeps its previous value.
			sweepAngle = (progressValue / maxValue * 360);
		}
		// Both pending steps are removed before drawAngle is reset, so an earlier animation cannot
		// keep advancing from the old angle.
		handler.removeCallbacks(sweepRunnable);
		handler.removeCallbacks(progressRunnable);
		drawAngle = -1;
		handler.post(progressRunnable);
	}

	/**
	 * 初始化参数
	 */
	private void initPaints() {

		bitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.kedu);
		// Replaces the default with 12dp converted to pixels, used by both paints and by the ring
		// inset in onMeasure.
		strokeWidth = CommonUtil.dp2px(12, getContext());
		backgroundPaint = new Paint();
		backgroundPaint.setAntiAlias(true);
		backgroundPaint.setStyle(Paint.Style.STROKE);
		backgroundPaint.setStrokeWidth(strokeWidth);
		backgroundPaint.setStrokeCap(Paint.Cap.ROUND);
		backgroundPaint.setColor(Color.parseColor("#51000000"));

		progressPaint = new Paint();
		progressPaint.setAntiAlias(true);
		progressPaint.setStyle(Paint.Style.STROKE);
		progressPaint.setStrokeWidth(strokeWidth);
		progressPaint.setStrokeCap(Paint.Cap.ROUND);
		sweepAngle = -1;

	}

	/**
	 * 绘制扇形和图片
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (progressValue > 0) {
			// Starts at -90 degrees, the top of the ring, and runs clockwise by drawAngle.
			canvas.drawArc(arcBounds,  -90, drawAngle, false, progressPaint);
		}
		// Drawn at the origin after the arc, so the scale bitmap lies over it.
		canvas.drawBitmap(bitmap, 0, 0, progressPaint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Takes the smaller side so the ring fits in a square.
		diameter = Math.min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
		center = (diameter) / 2;
		ringRadius = center - strokeWidth / 2;
		arcBounds = new RectF(center - ringRadius, center - ringRadius, center + ringRadius, center + ringRadius);
		shader = new SweepGradient(center, center, gradientColors, null);
		Matrix localMatrix = new Matrix();
		// Rotates the gradient by -90 degrees so its start lines up with the arc's start at the
		// top.
		localMatrix.setRotate(-90, center, center);
		shader.setLocalMatrix(localMatrix);
		progressPaint.setShader(shader);

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public void recycleBitmap() {
		if (bitmap != null) {
			bitmap.recycle();
		}
	}

	/**
	 * Stops the ring animation: pending sweep and fill steps are dropped.
	 */
	public void stop() {
		handler.removeCallbacks(sweepRunnable);
		handler.removeCallbacks(progressRunnable);
	}

	class RingProgressSweepRunnable implements Runnable {

		@Override
		public void run() {
			if (sweepAngle > 0) {
				// With a 95 degree target the angle goes 10, 20, up to 90, then 100, which passes
				// the target and is set back to 95.
				drawAngle += 10;
				// The animation stops once it passes the target or a full circle. The arc is then
				// left at the target angle and redrawn once more.
				if (drawAngle > sweepAngle || drawAngle > 360) {
					drawAngle = (int) Math.min(sweepAngle, 360);//这里相当于done
					invalidate();
					handler.removeCallbacks(sweepRunnable);
				} else {
					invalidate();
					handler.postDelayed(sweepRunnable, 30);
				}
			} else {
				// A target of zero or less ends the sweep without drawing.
				handler.removeCallbacks(sweepRunnable);
			}
		}
	}

	class RingProgressFillRunnable implements Runnable {

		@Override
		public void run() {
			// Acts only after a reset, so a repeated post cannot restart an animation already
			// running.
			if (sweepAngle > 0 && drawAngle == -1) {
				drawAngle = 10;
				invalidate();
				//开始动画
				handler.postDelayed(sweepRunnable, 30);
			}

		}
	}
}
