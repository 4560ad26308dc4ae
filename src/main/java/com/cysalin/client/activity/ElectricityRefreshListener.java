/*
 * Fetches electricity messages when the list is pulled up, using the activity's pageNow; pulling
 * down does nothing.
 */
package com.cysalin.client.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 电费消息 刷新监听
 */
class ElectricityRefreshListener implements
        PullToRefreshBase.OnRefreshListener2<ListView> {

    final NewsElectricityActivity activity;

    ElectricityRefreshListener(NewsElectricityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(
            PullToRefreshBase<ListView> refreshView) {
    }

    @Override
    public void onPullUpToRefresh(
            PullToRefreshBase<ListView> refreshView) {
        // pageNow is not changed here, so the same value is requested until other code moves it.
        activity.requestPage(activity.pageNow);
    }
}
