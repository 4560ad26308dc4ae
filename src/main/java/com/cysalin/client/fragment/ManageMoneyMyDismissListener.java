/*
 * Click listener whose only effect is to cancel the dialog it was built with; the view passed to
 * onClick is ignored.
 */
package com.cysalin.client.fragment;

import android.app.Dialog;
import android.view.View;

class ManageMoneyMyDismissListener implements View.OnClickListener {
    final ManageMoneyMyFragment fragment;
    final Dialog dialog;

    ManageMoneyMyDismissListener(ManageMoneyMyFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
