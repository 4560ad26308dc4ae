/*
 * Animates the register view, then posts startRunnable on the same handler 50 ms later, staggering
 * the two animations.
 */
package com.cysalin.client.activity;

class WelcomeResumeRunnable implements Runnable {
    final WelcomeActivity activity;

    WelcomeResumeRunnable(final WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.initAnimator(activity.registerView);
        activity.handler.postDelayed(activity.startRunnable, 50);
    }
}
