/*
 * Copies the value from each animation callback into a TextView; concatenating with an empty
 * string turns whatever u() returns into its text form.
 */
package com.cysalin.client.activity;

import android.widget.TextView;

class PriceAnimationListener implements com.a.a.af.b_2 {
    final UPriceNewActivity activity;
    final TextView textView;

    PriceAnimationListener(final UPriceNewActivity activity, final TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public void a(com.a.a.af animation) {
        textView.setText(animation.u() + "");
    }
}
