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

    AboutUpdateConfirmListener(AboutActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    /**
     * Passes the stored url with a fixed package address to the update dialog; the dialog is not
     * closed here.
     */
    @Override
    public void onAction(Dialog dialog, View widget) {
        activity.showUpdateDialog(url, "https://t.alipayobjects.com/L1/71/100/and/alipay_wap_main.apk");
    }
}
