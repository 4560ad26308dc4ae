/*
 * Dialog action that cancels the dialog and opens UPriceNewActivity from the home fragment, with
 * the main activity as the intent's context.
 */
package com.cysalin.client.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.cysalin.client.activity.UPriceNewActivity;
import com.cysalin.client.callback.OnDialogActionListener;

class UPriceDialogListener implements OnDialogActionListener {

  final HomeFragment fragment;

  UPriceDialogListener(HomeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onAction(Dialog dialog, View v) {
    // Cancelled before the activity starts, so the dialog is gone when the user comes back.
    dialog.cancel();
    Intent intentUPrice = new Intent(fragment.mainActivity,
            UPriceNewActivity.class);
    fragment.startActivity(intentUPrice);
  }
}
