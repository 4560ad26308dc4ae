/*
 * Handles both pull directions for the part-time job list. Pull-down resets to page 1, sets
 * loading back to true and empties the items before requesting. Pull-up requests the current page
 * only while loading is still true.
 */
package com.cysalin.client.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

class MyPartTimeRefreshListener implements OnRefreshListener2<ListView>
  {
    final MyPartTimeFragment fragment;

    MyPartTimeRefreshListener( MyPartTimeFragment fragment )
    {
      this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh( PullToRefreshBase<ListView> refreshView )
    {
      fragment.pageNumber = 1;
      fragment.loading = true;
      fragment.items.clear();
      MyPartTimeFragment.requestPage(fragment, fragment.pageNumber);
    }

    @Override
    public void onPullUpToRefresh( PullToRefreshBase<ListView> refreshView )
    {
      // Here loading means more pages may exist; MyPartTimeListCallback clears it after a short or
      // empty page.
      if(fragment.loading)
      {
        MyPartTimeFragment.requestPage(fragment, fragment.pageNumber);
      }
      else
      {
        fragment.activity.showToastMessage("暂无更多数据");
        // No request is made, so the empty handler message is what ends the refresh animation,
        // through MyPartTimeHandlerCallback's handleMessage.
        fragment.handler.sendEmptyMessage(0);
      }
    }
  }
