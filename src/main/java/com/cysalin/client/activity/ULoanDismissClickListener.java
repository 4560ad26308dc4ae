/*
 * Dismiss button of a ULoan dialog; it cancels the dialog and leaves the loan screen as it is.
 */
package com.cysalin.client.activity;

import android.app.Dialog;
import android.view.View;

class ULoanDismissClickListener implements View.OnClickListener {

    final ULoanActivity activity;
    final Dialog dialog;

    ULoanDismissClickListener(ULoanActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
