/*
 * Drives paging of the collected job list. Pulling down restarts at page 1 with an emptied list.
 * Pulling up fetches the fragment's current pageNo only while hasMore is true.
 */
package com.cysalin.client.fragment;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

class CollectionPartTimeRefreshListener implements OnRefreshListener2<ScrollView>
  {
    final CollectionPartTimeFragment fragment;

    CollectionPartTimeRefreshListener( CollectionPartTimeFragment fragment )
    {
      this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh( PullToRefreshBase<ScrollView> refreshView )
    {
      fragment.pageNo = 1;
      fragment.hasMore = true;
      fragment.partTimeJobs.clear();
      // Resets the row index set by CollectionPartTimeActionListener, since the list it indexed
      // into was just cleared.
      fragment.removePosition = -1;
      fragment.requestPage(fragment.pageNo);
    }

    @Override
    public void onPullUpToRefresh( PullToRefreshBase<ScrollView> refreshView )
    {
      if(fragment.hasMore)
      {
        fragment.requestPage(fragment.pageNo);
      }
      else
      {
        fragment.activity.showToastMessage("暂无更多数据");
        // No request goes out on this path, so no reply will stop the spinner; the empty message
        // to the fragment's handler is sent instead.
        fragment.handler.sendEmptyMessage(0);
      }
    }
  }
