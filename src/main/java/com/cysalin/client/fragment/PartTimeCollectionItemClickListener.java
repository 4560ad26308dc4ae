/*
 * Opens the job detail screen for a tapped entry of the collected job list.
 */
package com.cysalin.client.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.cysalin.client.activity.JobDetailActivity;
import com.cysalin.client.model.PartTimeJob;

class PartTimeCollectionItemClickListener implements OnItemClickListener
  {
    final PartTimeCollectionFragment fragment;

    PartTimeCollectionItemClickListener( PartTimeCollectionFragment fragment )
    {
      this.fragment = fragment;
    }

    @Override
    public void onItemClick( AdapterView<?> parent , View view , int position , long id )
    {
      // Positions run one ahead of jobList, so position 1 opens item 0.
      PartTimeJob job = fragment.jobList.get(position - 1);
      Intent intent = new Intent(fragment.activity
          , JobDetailActivity.class);
      // The record id, as the parser fills it.
      intent.putExtra("jobRecordId", job.getJobRecordId());
      // Started with plain startActivity, so no result comes back and the list is not updated from
      // the detail screen.
      fragment.activity.startActivity(intent);
    }
  }
