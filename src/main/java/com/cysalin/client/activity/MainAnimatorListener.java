package com.cysalin.client.activity;

import android.view.View;

/**
 * Animator callbacks; only method b reacts.
 */
class MainAnimatorListener implements com.a.a.a_2.a_3 {
    MainAnimatorListener(MainNewActivity activity1) {
        this.activity = activity1;
    }

    public void c(com.a.a.a_2 animation) {
    }

    public void b(com.a.a.a_2 animation) {
        // Hides the large ad, clears the guide and ad flags, then shows dialogs held back while it
        // was visible.
        activity.bigAdLayout.setVisibility(View.GONE);
        activity.guideShowing = false;
        activity.adNeeded = false;
        activity.showPendingDialogs();
    }

    public void d(com.a.a.a_2 animation) {
    }

    public void a(com.a.a.a_2 animation) {
    }

    final MainNewActivity activity;
}
