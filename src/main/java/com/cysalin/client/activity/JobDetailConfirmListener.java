/*
 * Confirms the part-time job detail dialog by cancelling it first and then calling the activity's
 * submitAction, whichever widget was pressed.
 */
package com.cysalin.client.activity;

import android.app.Dialog;
import android.view.View;

import com.cysalin.client.callback.OnDialogActionListener;

/**
 * 兼职详情 提交回调
 */
class JobDetailConfirmListener implements
        OnDialogActionListener {

    final MyJobDetailActivity activity;

    JobDetailConfirmListener(MyJobDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(Dialog dialog, View widget) {
        dialog.cancel();
        activity.submitAction();
    }
}
