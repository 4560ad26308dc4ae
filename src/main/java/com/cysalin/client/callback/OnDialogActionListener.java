package com.cysalin.client.callback;

import android.app.Dialog;
import android.view.View;

/**
 * 对话框按钮的回调
 */
public interface OnDialogActionListener {

    /**
     * @param dialog 按钮所在的对话框
     * @param view   被点击的按钮
     */
    void onAction(Dialog dialog, View view);
}
