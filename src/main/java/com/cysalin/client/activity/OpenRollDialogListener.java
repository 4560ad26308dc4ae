/*
 * Button in the info screen's dialog that starts the school roll screen, then cancels the dialog
 * it was built with.
 */
package com.cysalin.client.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

/**
 * 弹框 开通校园信息
 */
class OpenRollDialogListener implements View.OnClickListener {

    final MyInfoActivity activity;
    final Dialog dialog;

    OpenRollDialogListener(MyInfoActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, SchoolRollNewActivity.class);
        activity.startActivity(intent);
        dialog.cancel();
    }
}
