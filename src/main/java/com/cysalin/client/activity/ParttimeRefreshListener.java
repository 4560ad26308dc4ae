/*
 * Pull-down restarts the part-time message list from page 1; pull-up requests the activity's
 * current pageNow without changing it.
 */
package com.cysalin.client.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 兼职新闻 刷新
 */
class ParttimeRefreshListener implements
        PullToRefreshBase.OnRefreshListener2<ListView> {

    final NewsParttimeActivity activity;

    ParttimeRefreshListener(NewsParttimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(
            PullToRefreshBase<ListView> refreshView) {
        // Resetting pageNow before the call makes this request and any later page tracking start
        // from the first page.
        activity.pageNow = 1;
        activity.requestPage(activity.pageNow);
    }

    @Override
    public void onPullUpToRefresh(
            PullToRefreshBase<ListView> refreshView) {
        activity.requestPage(activity.pageNow);
    }
}
