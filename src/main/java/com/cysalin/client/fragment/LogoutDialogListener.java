/*
 * Dialog action that cancels the dialog and then asks the application singleton to exit the app.
 */
package com.cysalin.client.fragment;

import android.app.Dialog;
import android.view.View;

import com.cysalin.client.activity.MyApplication;
import com.cysalin.client.callback.OnDialogActionListener;

class LogoutDialogListener implements OnDialogActionListener {

  final HomeFragment fragment;

  LogoutDialogListener(HomeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onAction(Dialog dialog, View v) {
    dialog.cancel();
    MyApplication.getInstance().exitApp();
  }
}
