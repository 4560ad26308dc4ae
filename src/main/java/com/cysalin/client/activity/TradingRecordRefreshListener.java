/*
 * Drives paging of the trading-record list from pull gestures: pulling down restarts at page 1,
 * pulling up requests the current page.
 */
package com.cysalin.client.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class TradingRecordRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final TradingRecordActivity activity;

    TradingRecordRefreshListener(TradingRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The page is reset and records emptied before the request, so the first page replaces the
        // list instead of extending it.
        activity.pageNow = 1;
        activity.records.clear();
        activity.loadPage(activity.pageNow);

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // pageNow is not advanced here; the request uses whatever value it holds now.
        activity.loadPage(activity.pageNow);
    }
}
