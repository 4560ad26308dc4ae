/*
 * Finishes SchoolRollNewActivity with result code 128 when attested is set, or 120 otherwise. It
 * then applies a fade animation, called after finish so that it affects this exit.
 */
package com.cysalin.client.activity;

import android.view.View;

import com.cysalin.client.R;

class SchoolRollNewBackListener implements View.OnClickListener {
    final SchoolRollNewActivity activity;

    SchoolRollNewBackListener(SchoolRollNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(activity.attested) {
            activity.setResult(128);
        } else {
            activity.setResult(120);
        }
        activity.finish();
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
