/*
 * Handles the cancel action of the update prompt on the about screen by calling cancel on the
 * dialog it receives, so that dialog's cancel handling runs.
 */
package com.cysalin.client.activity;

import android.app.Dialog;
import android.view.View;

import com.cysalin.client.callback.OnDialogActionListener;

/**
 * 关于 获取版本更新 弹框  取消点击 回调
 */
class AboutDialogCancelListener implements OnDialogActionListener {

    final AboutActivity activity;

    AboutDialogCancelListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(Dialog dialog, View widget) {
        dialog.cancel();
    }
}
