/*
 * Confirm action that closes the dialog and opens UPriceNewActivity, starting it through the
 * fragment with the main activity as context.
 */
package com.cysalin.client.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.cysalin.client.activity.UPriceNewActivity;
import com.cysalin.client.callback.OnDialogActionListener;

class UPriceDialogOkListener implements OnDialogActionListener {

  final HomeFragment fragment;

  UPriceDialogOkListener(HomeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onAction(Dialog dialog, View v) {
    // The dialog is cancelled first, so it is not left showing behind the new screen.
    dialog.cancel();
    Intent intentUPrice = new Intent(fragment.mainActivity, UPriceNewActivity.class);
    fragment.startActivity(intentUPrice);
  }
}
