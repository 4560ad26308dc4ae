/*
 * Click listener that cancels the dialog it was built with, whatever view was clicked; it starts
 * no screen and changes no fragment state.
 */
package com.cysalin.client.fragment;

import android.app.Dialog;
import android.view.View;

class ManageMoneyMyCloseListener implements View.OnClickListener {
    final ManageMoneyMyFragment fragment;
    final Dialog dialog;

    ManageMoneyMyCloseListener(ManageMoneyMyFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
