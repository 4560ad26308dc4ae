/*
 * Copies the value from each animation callback into a TextView; concatenating with an empty
 * string turns whatever u() returns into its text form.
 */
package com.cysalin.client.activity;

import android.widget.TextView;

class PriceAnimationListener implements com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener {
    final UPriceNewActivity activity;
    final TextView textView;

    PriceAnimationListener(final UPriceNewActivity activity, final TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public void onAnimationUpdate(com.nineoldandroids.animation.ValueAnimator animation) {
        textView.setText(animation.getAnimatedValue() + "");
    }
}
