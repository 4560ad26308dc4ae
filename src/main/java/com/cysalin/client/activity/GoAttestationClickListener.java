/*
 * Click listener for a dialog button: it opens NameAttestationActivity, then cancels the dialog it
 * was built with.
 */
package com.cysalin.client.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

class GoAttestationClickListener implements View.OnClickListener {

    final AccountSecurityActivity activity;
    final Dialog dialog;

    GoAttestationClickListener(AccountSecurityActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, NameAttestationActivity.class);
        activity.startActivity(intent);
        dialog.cancel();
    }
}
