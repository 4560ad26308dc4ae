/*
 * Pull-to-refresh handler for the find list: pulling down restarts at page 1, and pulling up
 * requests fragment.pageNo as it currently stands.
 */
package com.cysalin.client.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class FindRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

  final FindFragment fragment;

  FindRefreshListener(FindFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
    fragment.pageNo = 1;
    fragment.requestPage(fragment.pageNo);
  }

  @Override
  public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    // This listener never increments pageNo, so pull-up repeats the current page unless the
    // fragment has changed it.
    fragment.requestPage(fragment.pageNo);
  }
}
