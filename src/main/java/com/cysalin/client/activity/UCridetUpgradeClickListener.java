/*
 * Click handler for a UCridet dialog button that cancels the dialog and opens UPriceNewActivity;
 * the UCridet screen is not finished, so it stays beneath the new screen.
 */
package com.cysalin.client.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

class UCridetUpgradeClickListener implements View.OnClickListener {

    final UCridetActivity activity;
    final Dialog dialog;

    UCridetUpgradeClickListener(UCridetActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
        Intent intent = new Intent(activity, UPriceNewActivity.class);
        activity.startActivity(intent);
    }
}
