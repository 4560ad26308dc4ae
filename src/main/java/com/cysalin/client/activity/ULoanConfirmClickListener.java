/*
 * Confirm button of a ULoan dialog: it cancels the dialog, then opens UPriceNewActivity while
 * firstLoad is true, or finishes the loan screen once ULoanCallback has cleared firstLoad.
 */
package com.cysalin.client.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

class ULoanConfirmClickListener implements View.OnClickListener {
    final ULoanActivity activity;
    final Dialog dialog;

    ULoanConfirmClickListener(ULoanActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
        if (activity.firstLoad) {
            Intent intent = new Intent(activity, UPriceNewActivity.class);
            activity.startActivity(intent);
        } else {
            activity.finish();
        }
    }
}
