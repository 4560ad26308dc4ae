/*
 * Closes the commodity screen when its exit animation ends, replacing the default window
 * transition with a fade.
 */
package com.cysalin.client.activity;

import android.view.animation.Animation;

import com.cysalin.client.R;

/**
 * 动画监听器
 */
class UnwindAnimationListener implements Animation.AnimationListener {

    final CommodityUnwindActivity activity;

    UnwindAnimationListener(CommodityUnwindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.finish();
        // overridePendingTransition must come right after finish so that the fade replaces the
        // system's closing animation.
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

}
