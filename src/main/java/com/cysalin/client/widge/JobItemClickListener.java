/*
 * Opens JobDetailActivity for a tapped row of MoneyJobView's list. The job is looked up by click
 * position in the owner's current jobs list, and its getImageUrl value travels as the
 * "jobRecordId" extra.
 */
package com.cysalin.client.widge;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cysalin.client.activity.JobDetailActivity;
import com.cysalin.client.model.PartTimeJobModel;

class JobItemClickListener implements AdapterView.OnItemClickListener {
    final MoneyJobView owner;

    JobItemClickListener(MoneyJobView json) {
        this.owner = json;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(owner.context, JobDetailActivity.class);
        PartTimeJobModel jobModel = (PartTimeJobModel) owner.jobs.get(position);
        intent.putExtra("jobRecordId", jobModel.getImageUrl());
        owner.context.startActivity(intent);
    }

}
