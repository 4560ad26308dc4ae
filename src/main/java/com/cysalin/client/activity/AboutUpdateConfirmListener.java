package com.cysalin.client.activity;

import android.app.Dialog;
import android.view.View;

import com.cysalin.client.callback.OnDialogActionListener;

/**
 * 关于 直接升级
 */
class AboutUpdateConfirmListener implements OnDialogActionListener {

    final AboutActivity activity;
    final String url;
    final String path;

    AboutUpdateConfirmListener(AboutActivity activity, String url, String path) {
        this.activity = activity;
        this.url = url;
        this.path = path;
    }

    /**
     * Passes the stored url (the version, shown as the title) with the APK path of the version
     * check's answer to the update dialog; the dialog is not closed here.
     */
    @Override
    public void onAction(Dialog dialog, View widget) {
        activity.showUpdateDialog(url, path);
    }
}
