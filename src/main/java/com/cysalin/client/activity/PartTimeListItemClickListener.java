/*
 * Opens JobDetailActivity for a tapped job row, passing that job's getImageUrl value as the
 * jobRecordId extra.
 */
package com.cysalin.client.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class PartTimeListItemClickListener implements AdapterView.OnItemClickListener {
    final PartTimeListActivity activity;

    PartTimeListItemClickListener(PartTimeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, JobDetailActivity.class);
        // The position is offset by one, so list row 1 reads jobs.get(0).
        intent.putExtra("jobRecordId", activity.jobs.get(position - 1).getImageUrl());
        activity.startActivity(intent);
    }
}
