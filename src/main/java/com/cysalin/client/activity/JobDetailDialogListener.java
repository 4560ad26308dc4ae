/*
 * Dialog action handler on the job detail screen. It cancels the dialog, then sends the apply
 * request through the activity.
 */
package com.cysalin.client.activity;

import android.app.Dialog;
import android.view.View;

import com.cysalin.client.callback.OnDialogActionListener;

class JobDetailDialogListener implements OnDialogActionListener {

    final JobDetailActivity activity;

    JobDetailDialogListener(JobDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(Dialog dialog, View v) {
        dialog.cancel();
        activity.requestApply();
    }
}
