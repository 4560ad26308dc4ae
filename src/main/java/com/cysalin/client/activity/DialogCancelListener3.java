/*
 * Click listener that cancels the dialog given to its constructor and does nothing else.
 */
package com.cysalin.client.activity;

import android.app.Dialog;
import android.view.View;

class DialogCancelListener3 implements View.OnClickListener {

    final AccountSecurityActivity activity;
    final Dialog dialog;

    DialogCancelListener3(AccountSecurityActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
