/*
 * Back button handler that closes the refund plan screen with finish and sets no result.
 */
package com.cysalin.client.activity;

import android.view.View;

class RefundPlanBackClickListener implements View.OnClickListener {
    final RefundPlanActivity activity;

    RefundPlanBackClickListener(RefundPlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
