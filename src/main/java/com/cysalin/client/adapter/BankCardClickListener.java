/*
 * Passes a click on a bank card row to the adapter's listener, with the view and the position
 * bound at creation; does nothing without a listener.
 */
package com.cysalin.client.adapter;

import android.view.View;

class BankCardClickListener implements View.OnClickListener {

    final BankCardListAdapter adapter;
    final int position;

    BankCardClickListener(BankCardListAdapter adapter, int position) {

        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onCardClick(v, position);
        }
    }
}
