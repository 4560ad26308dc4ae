/*
 * Routes a click to actionHandler along with the dialog and the clicked view, and leaves any
 * dismissal to the handler.
 */
package com.cysalin.client.activity;

import android.app.Dialog;
import android.view.View;

import com.cysalin.client.callback.OnDialogActionListener;

class TertiaryDialogClickListener implements View.OnClickListener {
    final BaseActivity hostActivity;
    final OnDialogActionListener actionHandler;
    final Dialog dialog;

    TertiaryDialogClickListener(BaseActivity activity, OnDialogActionListener callback,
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
