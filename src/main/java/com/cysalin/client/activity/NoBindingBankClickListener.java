/*
 * Click handler that opens NameAttestationActivity from the no-bound-bank screen without finishing
 * the current activity, so it stays on the back stack.
 */
package com.cysalin.client.activity;

import android.content.Intent;
import android.view.View;

class NoBindingBankClickListener implements View.OnClickListener {
    final NoBindingBankActivity activity;

    NoBindingBankClickListener(NoBindingBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, NameAttestationActivity.class);
        activity.startActivity(intent);
    }
}
