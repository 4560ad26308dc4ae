/*
 * Animator listener that, once an animation ends, passes true to the host's setAnimating.
 */
package com.cysalin.client.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class AnimationEndListener extends AnimatorListenerAdapter {
	final AnimationHost host;

	AnimationEndListener(AnimationHost host) {
		this.host = host;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);
		host.setAnimating(true);
	}
}
