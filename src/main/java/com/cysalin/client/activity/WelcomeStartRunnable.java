/*
 * Posted runnable that starts the activity's animator on the logo layout; WelcomeResumeRunnable
 * posts it 50 ms after animating the register view.
 */
package com.cysalin.client.activity;

class WelcomeStartRunnable implements Runnable {
    final WelcomeActivity activity;

    /**
     * Instantiates a new Welcome start runnable.
     *
     * @param activity the activity
     */
    WelcomeStartRunnable(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.initAnimator(activity.brandLayout);
    }
}
