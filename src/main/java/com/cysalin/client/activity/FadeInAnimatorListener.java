package com.cysalin.client.activity;

import com.a.a.a_2;
import com.a.c.b_2;

class FadeInAnimatorListener implements a_2.a_3 {

    final AttestationBaseActivity activity;
    final b_2 animator;

    FadeInAnimatorListener(AttestationBaseActivity activity, b_2 animator) {
        this.activity = activity;
        this.animator = animator;
    }

    @Override
    public void a(a_2 animation) {
    }

    @Override
    public void b(a_2 animation) {
        // Keeps the price view on screen for 5 s before returning the approved result.
        activity.handler.sendEmptyMessageDelayed(
                AttestationBaseActivity.RESULT_APPROVED, 5000);
        // Detaching the listener stops this callback from firing again if the animator is reused.
        this.animator.a((a_2.a_3) null);
    }

    @Override
    public void c(a_2 animation) {
    }

    @Override
    public void d(a_2 animation) {
    }
}
