/*
 * Routes the server replies of the collected part-time job screen by action code: 0 is a page of
 * the list and 1 is a cancel-collection reply. For a list page, the fragment parses the JSON
 * first. The callback then toggles the empty placeholder, refills the adapter, resizes the list
 * and stops the pull-to-refresh spinner.
 */
package com.cysalin.client.fragment;

import android.view.View;

import com.cysalin.client.util.HttpCallback;
import okhttp3.Request;

class CollectionPartTimeCallback extends HttpCallback
  {
    final CollectionPartTimeFragment fragment;

    CollectionPartTimeCallback( CollectionPartTimeFragment fragment )
    {
      this.fragment = fragment;
    }

    @Override
    public void onResponse( int action , String json )
    {
      switch(action)
      {
        case 0:
          fragment.onListResponse(json);
          // The placeholder is shown only when parsing left no jobs, so an empty first page shows
          // it at once.
          if(fragment.partTimeJobs.size()>0)
          {
            fragment.collectionContainer.setVisibility(View.GONE);
          }
          else
          {
            fragment.collectionContainer.setVisibility(View.VISIBLE);
          }
          
          fragment.adapter.setItems(fragment.partTimeJobs);
          
          fragment.updateListHeight();
          fragment.refreshView.onRefreshComplete();
          break;
        case 1:
          fragment.onDeleteResponse(json);
          break;
      }
    }

    @Override
    public void onError( int action , Request error , Exception ex )
    {
      fragment.activity.showToastMessage("网络连接有问题，请稍后再试...");
      fragment.refreshView.onRefreshComplete();
    }
  }
