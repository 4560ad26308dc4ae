/*
 * Button handler that cancels the dialog given at construction, whichever view was clicked, so
 * that dialog's cancel listeners run.
 */
package com.cysalin.client.activity;

import android.app.Dialog;
import android.view.View;

/**
 * 弹框 点击 回调
 */
class DialogCancelClickListener implements View.OnClickListener {

    final MyInfoActivity activity;
    final Dialog dialog;

    DialogCancelClickListener(MyInfoActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
