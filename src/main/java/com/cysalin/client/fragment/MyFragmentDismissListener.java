/*
 * Dialog action that cancels the dialog it receives, whatever widget fired it; the stored fragment
 * is not touched.
 */
package com.cysalin.client.fragment;

import android.app.Dialog;
import android.view.View;

import com.cysalin.client.callback.OnDialogActionListener;

class MyFragmentDismissListener implements OnDialogActionListener {
    final MyFragment fragment;

    MyFragmentDismissListener(MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAction(Dialog dialog, View widget) {
        dialog.cancel();
    }
}
