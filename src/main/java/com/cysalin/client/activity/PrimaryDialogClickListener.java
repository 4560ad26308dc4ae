/*
 * Forwards a click on a dialog button to an OnDialogActionListener, together with that dialog and
 * the clicked view.
 */
package com.cysalin.client.activity;

import android.app.Dialog;
import android.view.View;

import com.cysalin.client.callback.OnDialogActionListener;

class PrimaryDialogClickListener implements View.OnClickListener {
    final BaseActivity hostActivity;
    final OnDialogActionListener actionHandler;
    final Dialog dialog;

    PrimaryDialogClickListener(BaseActivity activity, OnDialogActionListener callback,
                               Dialog dlg) {
        hostActivity = activity;
        actionHandler = callback;
        dialog = dlg;
    }

    /**
     * The dialog is not closed here; closing it is left to actionHandler.
     */
    @Override
    public void onClick(View v) {
        actionHandler.onAction(dialog, v);
    }
}
