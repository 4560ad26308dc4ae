/*
 * Opens the job detail screen for a tapped collected job and passes its record id, unless the
 * fragment's isLoading flag is set.
 */
package com.cysalin.client.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.cysalin.client.activity.JobDetailActivity;
import com.cysalin.client.model.PartTimeJob;

class CollectionPartTimeItemClickListener implements OnItemClickListener
  {
    final CollectionPartTimeFragment fragment;

    CollectionPartTimeItemClickListener( CollectionPartTimeFragment fragment )
    {
      this.fragment = fragment;
    }

    @Override
    public void onItemClick( AdapterView<?> parent , View view , int position , long id )
    {
      // CollectionPartTimeSwipeListener sets isLoading while a swipe menu is shown, so taps made
      // then open nothing.
      if(!fragment.isLoading)
      {
        PartTimeJob job = fragment.partTimeJobs.get(position);
        Intent intent = new Intent(fragment.activity
            , JobDetailActivity.class);
        intent.putExtra("jobRecordId", job.getJobRecordId());
      
        fragment.activity.startActivity(intent);
      }
    }
  }
