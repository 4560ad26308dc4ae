/*
 * Install action that passes AppInfo's stored download URL and channel to the fragment's update
 * dialog. The dialog it receives is left to showUpdateDialog.
 */
package com.cysalin.client.fragment;

import android.app.Dialog;
import android.view.View;

import com.cysalin.client.callback.OnDialogActionListener;
import com.cysalin.client.model.AppInfo;

class UpdateInstallListener implements OnDialogActionListener {

  final HomeFragment fragment;

  UpdateInstallListener(HomeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onAction(Dialog dialog, View v) {
    fragment.showUpdateDialog(AppInfo.appDownloadUrl,
            AppInfo.appChannel);
  }
}
