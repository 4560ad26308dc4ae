/*
 * Handles the cancel action of an update prompt: it closes the dialog, clears the main activity's
 * home-refresh and guide-showing flags, and then lets the activity show any dialogs still pending.
 */
package com.cysalin.client.fragment;

import android.app.Dialog;
import android.view.View;

import com.cysalin.client.callback.OnDialogActionListener;

class CancelUpdateDialogListener implements OnDialogActionListener {

  final HomeFragment fragment;

  CancelUpdateDialogListener(HomeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onAction(Dialog dialog, View v) {
    dialog.cancel();
    fragment.mainActivity.homeRefreshNeeded = false;
    fragment.mainActivity.guideShowing = false;
    fragment.mainActivity.showPendingDialogs();
  }
}
