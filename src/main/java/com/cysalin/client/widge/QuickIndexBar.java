/*
 * Draws the letters A to Z in a vertical strip, each in an equal slot of the view's height, and
 * reports the letter under the finger to a registered listener. onMeasure fixes the width, and
 * onSizeChanged derives the slot height from the measured height. onTouchEvent maps the touch y to
 * a slot index and keeps it in touchedIndex, which onDraw reads to color that letter differently.
 */
package com.cysalin.client.widge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.cysalin.client.util.CommonUtil;

public class QuickIndexBar extends View {
	//绘制26个字母
	private String[] letters={"A","B","C","D","E","F","G","H","I","J","K","L",
			"M","N","O","P","Q","R","S","T","U","V","W","X","Y","Z"};
	private Paint paint;
	private int width;
	/**
	 * Height of one letter slot, the measured height divided by 26; a 520px view gives 20px.
	 */
	private float itemHeight;

	public QuickIndexBar(Context context) {
		super(context);
		initPaint();
	}

	public QuickIndexBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	public QuickIndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initPaint();
	}

	private void initPaint() {
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.WHITE);
		//设置字体大小
		paint.setTextSize(CommonUtil.dp2px(12,getContext()));
		//设置对齐方式
		paint.setTextAlign(Paint.Align.CENTER);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		//字母的宽
		width = getMeasuredWidth();
		//字母的高
		itemHeight = getMeasuredHeight() / 26f;
		super.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Forces the width to exactly 20dp whatever the parent offers; the height spec is passed
		// through unchanged.
		int width = CommonUtil.dp2px(20,getContext());
		super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		for (int i = 0; i < letters.length; i++) {
			// Integer half of the width; with CENTER alignment each letter is centered on this x.
			float x = width / 2 ;
			// The baseline is the slot's middle plus half the glyph's bound height, so the glyph
			// sits centered in its slot; with itemHeight 20, i = 2 and a 10px glyph, y = 10 + 40 +
			// 5 = 55.
			float y = itemHeight / 2 + i * itemHeight + getTextHeight(letters[i]) / 2;
			// The touched letter is drawn gray and all others blue; -1 matches no letter.
			if (touchedIndex == i) {
				paint.setColor(Color.parseColor("#A0A0A0"));
			} else {
				paint.setColor(Color.parseColor("#117FEF"));
			}
			canvas.drawText(letters[i], x, y, paint);
		}
		super.onDraw(canvas);
	}
	/**
	 * 测量字体的高
	 */
	private float getTextHeight(String text) {
		Rect bounds = new Rect();
		paint.getTextBounds(text, 0, text.length(), bounds);
		return bounds.height();
	}

	/**
	 * -1 means nothing is touched; it is set on down and move and reset on up.
	 */
	private int touchedIndex = -1;
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
				// Truncates to a slot index; y = 45 with itemHeight 20 gives 2, the letter C.
				int index = (int) (event.getY() / itemHeight);
				// Calls back only when the finger enters a different slot, so moving within one
				// letter does not repeat it.
				if (touchedIndex != index) {
					// 要确保触摸点有效
					if (index >= 0 && index < letters.length) {
						// 回调监听方法，把当前触摸的字母回调回去
						if (listener != null) {
							listener.onTouchLetter(letters[index]);
						}
					}
				}

				// Stored even when out of range, so onDraw then highlights no letter.
				touchedIndex = index;
				break;
			case MotionEvent.ACTION_UP:
				touchedIndex = -1;
				break;
		}
		// Redraws after every event so the highlight follows the finger; returning true keeps the
		// rest of the gesture coming here.
		invalidate();
		return true;
	}

	/**
	 * Null until set, in which case touches only change the highlight.
	 */
	private LetterIndexListener listener;

	public void setOnTouchLetterListener(LetterIndexListener listener) {
		this.listener = listener;
	}

	public interface LetterIndexListener {
		void onTouchLetter(String letter);
	}

}
