/*
 * Cancels the given dialog when a view is clicked; no callback is invoked, so any cancel listener
 * set on the dialog is the only follow-up.
 */
package com.cysalin.client.activity;

import android.app.Dialog;
import android.view.View;

class DialogCancelListener implements View.OnClickListener {
    final BaseActivity hostActivity;
    final Dialog dialog;

    DialogCancelListener(BaseActivity activity, Dialog dlg) {
        hostActivity = activity;
        dialog = dlg;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
