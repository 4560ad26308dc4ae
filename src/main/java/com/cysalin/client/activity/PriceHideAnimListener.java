/*
 * Reacts only to the b callback of the animation listener: it posts message 44 to the activity's
 * handler and then passes null to loader.a, while the other three callbacks are empty.
 */
package com.cysalin.client.activity;

class PriceHideAnimListener implements com.nineoldandroids.animation.Animator.AnimatorListener {
    final UPriceNewActivity activity;
    final com.nineoldandroids.view.ViewPropertyAnimator loader;

    PriceHideAnimListener(final UPriceNewActivity activity, final com.nineoldandroids.view.ViewPropertyAnimator loader) {
        this.activity = activity;
        this.loader = loader;
    }

    @Override
    public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
    }

    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
        activity.handler.sendEmptyMessage(44);
        loader.setListener((com.nineoldandroids.animation.Animator.AnimatorListener) null);
    }

    @Override
    public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {
    }

    @Override
    public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {
    }
}
