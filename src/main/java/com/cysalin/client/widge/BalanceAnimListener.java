package com.cysalin.client.widge;

import com.nineoldandroids.animation.Animator;
import com.cysalin.client.model.UserSession;

class BalanceAnimListener implements Animator.AnimatorListener {
    final HomeBalanceView owner;

    BalanceAnimListener(HomeBalanceView baseView) {
        owner = baseView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.progressRing.setProgress(
                UserSession.bodyPrice, UserSession.available);
    }
}
