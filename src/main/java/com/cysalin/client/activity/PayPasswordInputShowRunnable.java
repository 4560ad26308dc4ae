/*
 * Runnable that shows PayPasswordInputActivity's keyboard popup at the bottom centre, anchored
 * through payPasswordGrid's window with zero offsets.
 */
package com.cysalin.client.activity;

import android.view.Gravity;

class PayPasswordInputShowRunnable implements Runnable {
    final PayPasswordInputActivity activity;

    PayPasswordInputShowRunnable(PayPasswordInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.payPopup.showAtLocation(activity.payPasswordGrid, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
