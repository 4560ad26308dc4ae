/*
 * Pauses the owner's auto-scroll while a finger is down or moving, and resumes it on release or
 * cancel if a touch had paused it.
 */
package com.cysalin.client.widge;

import android.view.MotionEvent;
import android.view.View;

class AdLoopTouchListener implements View.OnTouchListener {
	final AdLoopView owner;
	AdLoopTouchListener(AdLoopView owner) {this.owner = owner;}
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		int action = event.getAction();
		switch (action) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE: {
				if (owner.autoPlay) {
					owner.userTouching = true;
					owner.stopAutoScroll();
				}
				break;
			}
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP: { // 结束
				if (owner.userTouching) {
					owner.startAutoScroll();
				}
				break;
			}
		}
		// Returning false leaves the event unconsumed, so the ViewPager still performs the swipe
		// itself.
		return false;
	}
}
