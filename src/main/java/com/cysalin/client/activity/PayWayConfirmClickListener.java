/*
 * Confirm handler that returns the activity's currentState to the caller under the "state" extra
 * with RESULT_OK, then closes the screen.
 */
package com.cysalin.client.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class PayWayConfirmClickListener implements View.OnClickListener {
    final PayWayActivity activity;

    PayWayConfirmClickListener(PayWayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("state", activity.currentState);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
