/*
 * Shows a tab strip of equal-width TextViews, one per title, with an arrow bitmap drawn under the
 * selected tab. setTitles stores the titles and count, computes itemWidth and rebuilds the
 * children, which moves the arrow to the default tab. indicatorX is the arrow slot's left edge:
 * scrollIndicator sets it from a page position plus a fractional offset, and moveTo from a whole
 * index. dispatchDraw draws the arrow after the children, centered in an item-wide slot starting
 * at indicatorX.
 */
package com.cysalin.client.widge;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cysalin.client.R;
import com.cysalin.client.activity.MyApplication;
import com.cysalin.client.util.Logger;

public class SimpleViewPagerIndicator extends LinearLayout {

	private static final String TAG = "SimpleViewPagerIndicator";
private int itemWidth;
	//三角形的X坐标
private float indicatorX;
/**
 * Two until setTitles replaces it with the number of titles.
 */
private int count = 2;
private int selectedIndex = -1;
private int normalColor;
private int highlightColor;
private Bitmap arrowBitmap;
private int arrowWidth;
private String[] titles;
private OnTabSelectedListener selectListener;

    public SimpleViewPagerIndicator(Context context) {
		this(context,null);
    }

    public SimpleViewPagerIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		arrowBitmap=BitmapFactory.decodeResource(context.getResources(), R.mipmap.down_sanjiao);
		// Read once so dispatchDraw can center the arrow in its slot.
		arrowWidth=arrowBitmap.getWidth();
		normalColor=getContext().getResources().getColor(R.color.font_color_gray);
		highlightColor=getContext().getResources().getColor(R.color.white);
	}

	public void setViewPager(ViewPager viewPager){
	}
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// itemWidth is refreshed on size changes and when setTitles changes the count.
		itemWidth=w/count;
	}

	public void setTitles(String[] titles, int defSelect){
		this.titles=titles;
		this.count=titles.length;
		// getWidth() can be 0 before layout; onSizeChanged recomputes itemWidth once the real
		// width is known.
		itemWidth=getWidth()/count;
		generateTitleViews(defSelect);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
			canvas.save();
			// Moves the origin to the bottom edge; with y = -10 the arrow covers the strip's
			// bottom 10px.
			canvas.translate(indicatorX,getHeight());
		// Centers the arrow in the slot; itemWidth 180 and arrowWidth 20 put it 80px right of
		// indicatorX.
		canvas.drawBitmap(arrowBitmap, (itemWidth / 2 - arrowWidth / 2), -10f, null);
		canvas.restore();
	}

	public void scrollIndicator(int myPosition, float mPositionOffset) {
		// The width is divided by count as integers before scaling; width 720, count 2, position 0
		// and offset 0.5 give 180.
		indicatorX = (getWidth()  / count * (myPosition + mPositionOffset));
		invalidate();
	}

	public void moveTo(int myPosition) {
		// Uses the app's screen width, so it matches scrollIndicator only when the strip spans the
		// full screen.
		indicatorX = (MyApplication.getInstance().screenWidth  / count * (myPosition));
		invalidate();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

	private void generateTitleViews(int defSelect) {
		if(getChildCount()>0){
			this.removeAllViews();
		}
		int cout=titles.length;
		selectedIndex=defSelect;
		// With a weight sum equal to the count and weight 1 on each title, every tab gets an equal
		// share of the width.
		this.setWeightSum(cout);
		Logger.e(TAG,"generateTitleView");
		for (int j=0;j<cout;j++){
			TextView tv = new TextView(getContext());
			LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT);
			params.weight = 1;
			tv.setGravity(Gravity.CENTER);
			tv.setText(titles[j]);
			tv.setTextColor(highlightColor);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
			tv.setLayoutParams(params);
			// The tag holds the tab's index.
			tv.setTag(j);

		// A new listener is made for each title, each bound to this indicator.
		SimpleIndicatorClickListener c =new SimpleIndicatorClickListener(this);

			tv.setOnClickListener(c);
			addView(tv);
		}
		moveTo(defSelect);
	}

	/**
	 * Moves the arrow to index and reports the selection to the listener.
	 */
	public void setSelectColor(int index){
			moveTo(index);

				selectListener.onSelect(index);

	}

	public void setSelectListener(OnTabSelectedListener selectListener) {
		this.selectListener = selectListener;
	}

	public interface OnTabSelectedListener{
		void onSelect(int index);
	}
}
