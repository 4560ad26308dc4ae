/*
 * Closes the dialog that offers card binding, stores a flag in preferences, then opens the
 * bank-card binding screen on top of the account balance screen.
 */
package com.cysalin.client.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.cysalin.client.callback.OnDialogActionListener;
import com.cysalin.client.util.PrefsHelper;

class AccountBalanceBindCardListener implements OnDialogActionListener {

    final AccountBalanceActivity activity;

    AccountBalanceBindCardListener(AccountBalanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(Dialog dialog, View view) {
        dialog.cancel();
        // Stores 1 under the key "BindingBankCardActivity" before the screen starts, so the flag
        // is already set when it opens.
        PrefsHelper.putInt(activity, "BindingBankCardActivity", 1);
        activity.startActivity(new Intent(activity, BindingBankCardActivity.class));
    }
}
