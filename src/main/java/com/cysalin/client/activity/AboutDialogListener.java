/*
 * Dialog action handler for the about screen. When the action fires it cancels the dialog, then
 * asks the application singleton to exit the app.
 */
package com.cysalin.client.activity;

import android.app.Dialog;
import android.view.View;

import com.cysalin.client.callback.OnDialogActionListener;

class AboutDialogListener implements OnDialogActionListener {

    final AboutActivity activity;

    AboutDialogListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(Dialog dialog, View v) {
        dialog.cancel();
        MyApplication.getInstance().exitApp();
    }
}
