/*
 * Click listener for a dialog button that opens NameAttestationActivity, with the fragment's
 * activity as the Intent context, and then cancels the dialog it was built with; the clicked view
 * is not examined.
 */
package com.cysalin.client.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.cysalin.client.activity.NameAttestationActivity;

class ManageMoneyMyAttestationListener implements View.OnClickListener {
    final ManageMoneyMyFragment fragment;
    final Dialog dialog;

    ManageMoneyMyAttestationListener(ManageMoneyMyFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.activity, NameAttestationActivity.class);
        fragment.startActivity(intent);
        dialog.cancel();
    }
}
