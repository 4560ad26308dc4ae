/*
 * Loads more earnings records when the list is pulled up, asking for the page held in the
 * activity's pageNo; pulling down does nothing.
 */
package com.cysalin.client.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 *我的收益 页面刷新回调
 */
class EarningsLoadMoreListener implements
        PullToRefreshBase.OnRefreshListener2<ListView> {

    final MyEarningsActivity activity;

    EarningsLoadMoreListener(MyEarningsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(
            PullToRefreshBase<ListView> refreshView) {
    }

    @Override
    public void onPullUpToRefresh(
            PullToRefreshBase<ListView> refreshView) {
        // pageNo is not changed here, so the same value is requested until other code moves it.
        activity.requestRecords(activity.pageNo);
    }
}
