/*
 * Animation listener for MainNewActivity whose only work happens at the end of the animation. It
 * hides adViewLayout and clears guideShowing and adNeeded, and only then calls showPendingDialogs,
 * so that call sees the ad already marked as gone. Start and repeat need no handling.
 */
package com.cysalin.client.activity;

import android.view.View;

class MainAnimatorListener implements com.nineoldandroids.animation.Animator.AnimatorListener {
    MainAnimatorListener(MainNewActivity activity1) {
        this.activity = activity1;
    }

    public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {
    }

    public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
        activity.adViewLayout.setVisibility(View.GONE);
        activity.guideShowing = false;
        activity.adNeeded = false;
        activity.showPendingDialogs();
    }

    public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {
    }

    public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
    }

    final MainNewActivity activity;
}
