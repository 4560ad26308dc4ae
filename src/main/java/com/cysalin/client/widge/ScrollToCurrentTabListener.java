/*
 * A one-shot layout callback. After the tab strip is laid out, it sets the strip's current
 * position to the pager's current item and scrolls to that tab.
 */
package com.cysalin.client.widge;

import android.annotation.SuppressLint;
import android.view.ViewTreeObserver;

 class ScrollToCurrentTabListener implements
		ViewTreeObserver.OnGlobalLayoutListener {
	final PagerSlidingTab tabs;

	ScrollToCurrentTabListener(PagerSlidingTab tabs) {
		this.tabs = tabs;
	}

	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	@Override
	public void onGlobalLayout() {
		// The listener removes itself first, so later layout passes do not scroll again.
		tabs.getViewTreeObserver()
				.removeGlobalOnLayoutListener(this);
		tabs.currentPosition = tabs.pager.getCurrentItem();
		tabs.scrollToChild(tabs.currentPosition, 0);
	}
}
