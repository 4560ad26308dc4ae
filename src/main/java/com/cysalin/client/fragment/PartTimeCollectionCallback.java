/*
 * Handles every reply for the collected job list the same way, whatever the action code. The
 * fragment parses the reply into jobList, and the empty placeholder is shown only when that list
 * is empty. The adapter is then notified and the refresh spinner stopped. Network errors show a
 * retry message and also stop the spinner.
 */
package com.cysalin.client.fragment;

import android.view.View;

import com.cysalin.client.util.HttpCallback;
import okhttp3.Request;

class PartTimeCollectionCallback extends HttpCallback
  {
    final PartTimeCollectionFragment fragment;

    PartTimeCollectionCallback( PartTimeCollectionFragment fragment )
    {
      this.fragment = fragment;
    }

    @Override
    public void onResponse( int action , String json )
    {
      fragment.parseJobList(json);
      if(fragment.jobList.size()>0)
      {
        fragment.collectionLayout.setVisibility(View.GONE);
      }
      else
      {
        fragment.collectionLayout.setVisibility(View.VISIBLE);
      }
      fragment.jobAdapter.notifyDataSetChanged();
      fragment.listView.onRefreshComplete();
    }

    @Override
    public void onError( int action , Request error , Exception ex )
    {
      fragment.activity.showToastMessage("网络连接有问题，请稍后再试...");
      fragment.listView.onRefreshComplete();
    }
  }
