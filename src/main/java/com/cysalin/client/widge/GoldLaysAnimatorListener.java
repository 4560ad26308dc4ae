/*
 * Hides a GoldLaysView's pager and page indicator with GONE when the animation it is attached to
 * ends. The listener is attached in collapse, after the fade-out starts. Start, cancel and repeat
 * events are ignored.
 */
package com.cysalin.client.widge;

import android.view.View;

class GoldLaysAnimatorListener implements com.nineoldandroids.animation.Animator.AnimatorListener {
    final GoldLaysView goldLaysView;

    GoldLaysAnimatorListener(GoldLaysView goldLaysView) {
        this.goldLaysView = goldLaysView;
    }

    @Override
    public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {

    }

    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
        // Hiding only at the end lets the fade to alpha 0 finish visibly before the views stop
        // taking up layout space.
        this.goldLaysView.pager.setVisibility(View.GONE);
        this.goldLaysView.pageIndicator.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {

    }

    @Override
    public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {

    }
}
