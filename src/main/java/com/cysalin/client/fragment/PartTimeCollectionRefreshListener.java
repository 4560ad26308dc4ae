/*
 * Pages the collected job list. Pull-down resets currentPage to 1, sets hasMore and clears jobList
 * before requesting. Pull-up requests currentPage only while hasMore holds.
 */
package com.cysalin.client.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

class PartTimeCollectionRefreshListener implements OnRefreshListener2<ListView>
  {
    final PartTimeCollectionFragment fragment;

    PartTimeCollectionRefreshListener( PartTimeCollectionFragment fragment )
    {
      this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh( PullToRefreshBase<ListView> refreshView )
    {
      fragment.currentPage = 1;
      fragment.hasMore = true;
      fragment.jobList.clear();
      fragment.requestJobs(fragment.currentPage);
    }

    @Override
    public void onPullUpToRefresh( PullToRefreshBase<ListView> refreshView )
    {
      if(fragment.hasMore)
      {
        fragment.requestJobs(fragment.currentPage);
      }
      else
      {
        fragment.activity.showToastMessage("暂无更多数据");
        // No reply will arrive on this path, so the empty handler message is sent to end the
        // pending refresh.
        fragment.handler.sendEmptyMessage(0);
      }
    }
  }
