/*
 * Runnable that shows the new pay-password keyboard popup at the bottom centre, using
 * inputPasswordGrid as the window anchor with no offset.
 */
package com.cysalin.client.activity;

import android.view.Gravity;

class PayPasswordInputNewShowRunnable implements Runnable {
    final PayPasswordInputNewActivity activity;

    PayPasswordInputNewShowRunnable(PayPasswordInputNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.payPopup.showAtLocation(activity.inputPasswordGrid, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
