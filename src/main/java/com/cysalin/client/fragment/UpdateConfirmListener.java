/*
 * Dialog action that starts the update download dialog with the URL and channel that the version
 * check stored in AppInfo. It does not cancel the passed dialog itself.
 */
package com.cysalin.client.fragment;

import android.app.Dialog;
import android.view.View;

import com.cysalin.client.callback.OnDialogActionListener;
import com.cysalin.client.model.AppInfo;

class UpdateConfirmListener implements OnDialogActionListener {

  final HomeFragment fragment;

  UpdateConfirmListener(HomeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onAction(Dialog dialog, View v) {
    fragment.showUpdateDialog(AppInfo.appDownloadUrl,
            AppInfo.appChannel);
  }
}
