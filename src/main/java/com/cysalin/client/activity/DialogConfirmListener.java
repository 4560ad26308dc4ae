package com.cysalin.client.activity;

import android.app.Dialog;
import android.view.View;

import com.cysalin.client.callback.OnDialogActionListener;

/**
 * Confirming the dialog closes it and then runs loadProduct, which requests the product's
 * account info again.
 */
class DialogConfirmListener implements OnDialogActionListener {

    final XueDaiBaoActivity activity;

    DialogConfirmListener(XueDaiBaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(Dialog dialog, View target) {
        dialog.cancel();
        activity.loadProduct();
    }
}
