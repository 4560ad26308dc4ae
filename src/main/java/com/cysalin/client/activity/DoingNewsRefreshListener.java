/*
 * Pull-to-refresh listener for the news list. Pulling down does nothing, and pulling up loads the
 * page at the activity's pageNow. This listener never changes pageNow itself.
 */
package com.cysalin.client.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class DoingNewsRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final DoingNewsActivity activity;

    DoingNewsRefreshListener(DoingNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadNews(activity.pageNow);
    }
}
