/*
 * On every animation frame, passes false to the host's setAnimating, then calls update with the
 * position fixed at construction.
 */
package com.cysalin.client.util;

import android.animation.ValueAnimator;

class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final AnimationHost host;
	final int position;

	AnimationUpdateListener(AnimationHost host, int position) {
		this.host = host;
		this.position = position;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animator) {
		host.setAnimating(false);
		host.update(position);
	}
}
