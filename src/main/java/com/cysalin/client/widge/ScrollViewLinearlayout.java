/*
 * Smoothly scrolls this layout's parent with a Scroller. smoothScroll starts the Scroller and
 * invalidates the view. Each draw pass then calls computeScroll, which moves the parent to the
 * Scroller's current position and posts another invalidate until the scroll finishes.
 */
package com.cysalin.client.widge;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.cysalin.client.util.Logger;

/**
 * 平滑滚动的LinearLayout
 */

public class ScrollViewLinearlayout extends LinearLayout {
	private static final String TAG = "ScrollViewLinearlayout";
	private Scroller scroller;
	public ScrollViewLinearlayout(Context context) {
		super(context);
		scroller = new Scroller(context);
	}

	public ScrollViewLinearlayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
	}

	public ScrollViewLinearlayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		scroller = new Scroller(context);
	}

	/**
	 * start is the scroll position to begin from, dx and dy the distance, duration in
	 * milliseconds.
	 */
	public void smoothScroll(int startX,int startY, int dx,int dy, int duration){
		scroller.startScroll(startX, startY, dx, dy, duration);
		invalidate();
	}

	/**
	 * 实现平滑滚动
	 */
	@Override
	public void computeScroll() {
		super.computeScroll();
		if (scroller.computeScrollOffset()) {
			Logger.debug(TAG,scroller.getCurrX()+"======"+scroller.getCurrY());
			((View)getParent()).scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}else{
			Logger.debug(TAG,"have done the scoller -----");
		}
	}

}
