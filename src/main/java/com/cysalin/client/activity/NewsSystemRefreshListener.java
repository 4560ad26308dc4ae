/*
 * Pull-to-refresh handler for the news list: pull-down reloads from page 1, and pull-up loads
 * whatever page the activity's pageNo holds.
 */
package com.cysalin.client.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class NewsSystemRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final NewsSystemActivity activity;

    NewsSystemRefreshListener(NewsSystemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.pageNo = 1;
        activity.loadPage(activity.pageNo);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // pageNo is not advanced here, so the page fetched depends on where the activity updates
        // it.
        activity.loadPage(activity.pageNo);
    }
}
