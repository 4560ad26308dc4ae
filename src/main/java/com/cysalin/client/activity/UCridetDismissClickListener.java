/*
 * Click handler for a button in a UCridet dialog; it only cancels the dialog it was built with.
 */
package com.cysalin.client.activity;

import android.app.Dialog;
import android.view.View;

class UCridetDismissClickListener implements View.OnClickListener {

    final UCridetActivity activity;
    final Dialog dialog;

    UCridetDismissClickListener(UCridetActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
