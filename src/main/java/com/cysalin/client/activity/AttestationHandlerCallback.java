/*
 * Handles every message on the attestation handler the same way: it returns RESULT_APPROVED, with
 * approveInfo attached when set, and closes the screen with a fade. Both the five-second
 * post-animation message and finishStep's 250 ms message end here.
 */
package com.cysalin.client.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.cysalin.client.R;

class AttestationHandlerCallback implements Handler.Callback {

    final AttestationBaseActivity activity;

    AttestationHandlerCallback(AttestationBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        Intent intent = new Intent();
        if (activity.approveInfo != null) {
            intent.putExtra("approveInfo", activity.approveInfo);
        }
        activity.setResult(AttestationBaseActivity.RESULT_APPROVED, intent);
        activity.finish();
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        return true;
    }
}
