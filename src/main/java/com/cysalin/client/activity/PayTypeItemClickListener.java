/*
 * Returns the tapped bank card to the caller with result code 100 and state "k", then closes the
 * screen.
 */
package com.cysalin.client.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class PayTypeItemClickListener implements AdapterView.OnItemClickListener {
    final PayTypeActivity activity;

    PayTypeItemClickListener(PayTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.putExtra("state", "k");
        // bankCards is indexed by the raw position with no offset, and the element must be
        // Serializable or the cast throws ClassCastException.
        intent.putExtra("bankModle", (Serializable) activity.bankCards.get(position));
        activity.setResult(100, intent);
        activity.finish();
    }
}
