/*
 * Waits for the price view's fade-in to end, then asks the attestation handler to finish the
 * screen as approved five seconds later. finishStep can replace that with a 250 ms finish.
 */
package com.cysalin.client.activity;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.view.ViewPropertyAnimator;

class FadeInAnimatorListener implements Animator.AnimatorListener {

    final AttestationBaseActivity activity;
    final ViewPropertyAnimator animator;

    FadeInAnimatorListener(AttestationBaseActivity activity, ViewPropertyAnimator animator) {
        this.activity = activity;
        this.animator = animator;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.handler.sendEmptyMessageDelayed(
                AttestationBaseActivity.RESULT_APPROVED, 5000);
        // Detaching the listener keeps a later animation on the same animator from queuing another
        // finish.
        this.animator.setListener((Animator.AnimatorListener) null);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
