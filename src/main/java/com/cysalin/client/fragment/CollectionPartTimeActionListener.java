/*
 * Sends a request to cancel the collection of the job at the chosen row of the collected part-time
 * job list. The row index is stored on the fragment before sending, where the fragment's shared
 * HTTP callback can read it when the reply for action 1 arrives.
 */
package com.cysalin.client.fragment;

import android.view.View;

import com.cysalin.client.adapter.JobListAdapter;
import com.cysalin.client.model.Constants;
import com.cysalin.client.model.UserSession;
import com.cysalin.client.util.HttpUtil;
import com.cysalin.client.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class CollectionPartTimeActionListener implements JobListAdapter.ItemActionListener
  {
    final CollectionPartTimeFragment fragment;

    CollectionPartTimeActionListener( CollectionPartTimeFragment fragment )
    {
      this.fragment = fragment;
    }

    @Override
    public void onItemClick( View view , int position )
    {
      Logger.e(CollectionPartTimeFragment.class.getSimpleName(),
          "position:......." + position);
      try
      {
        fragment.removePosition = position;
        JSONObject jParams = new JSONObject();
        jParams.put("userId", UserSession.userId);
        jParams.put("jobRecordId",
            fragment.partTimeJobs.get(position).getJobRecordId());
        // Action code 1 selects the delete branch of CollectionPartTimeCallback.onResponse, which
        // hands the reply to the fragment's onDeleteResponse.
        HttpUtil.init(fragment.requestCallback).sendWithToken(
            1,
            Constants.URL_PARTTIME_CANCEL_COLLECT, "PartTimeVo", jParams);
      }
      catch( JSONException e )
      {
        e.printStackTrace();
      }
    }
  }
