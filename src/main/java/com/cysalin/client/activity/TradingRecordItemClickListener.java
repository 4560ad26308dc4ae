/*
 * Opens the deal detail screen for the tapped trading record and passes its transaction number.
 */
package com.cysalin.client.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cysalin.client.model.TradingRecord;

class TradingRecordItemClickListener implements AdapterView.OnItemClickListener {

    final TradingRecordActivity activity;

    TradingRecordItemClickListener(TradingRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is decreased by one before it indexes records; e.g. tapping position 1 reads
        // records.get(0).
        position -= 1;
        TradingRecord record = activity.records.get(position);
        Intent intent = new Intent(activity, DealDetailActivity.class);
        // The "id" extra carries getTransactionNum().
        intent.putExtra("id", record.getTransactionNum());
        activity.startActivity(intent);
    }
}
