/*
 * Passes a click on a dialog button to actionHandler with the dialog and the clicked view, so a
 * single handler can tell the buttons apart by view.
 */
package com.cysalin.client.activity;

import android.app.Dialog;
import android.view.View;

import com.cysalin.client.callback.OnDialogActionListener;

class SecondaryDialogClickListener implements View.OnClickListener {
    final BaseActivity hostActivity;
    final OnDialogActionListener actionHandler;
    final Dialog dialog;

    SecondaryDialogClickListener(BaseActivity activity, OnDialogActionListener callback,
                                 Dialog dlg) {
        hostActivity = activity;
        actionHandler = callback;
        dialog = dlg;
    }

    @Override
    public void onClick(View v) {
        actionHandler.onAction(dialog, v);
    }
}
