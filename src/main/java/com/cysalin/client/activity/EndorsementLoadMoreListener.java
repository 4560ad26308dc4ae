/*
 * Handles pull-up on the endorsement scroll view. With hasMore set it loads pageNumber; otherwise
 * it shows a toast and ends the pull.
 */
package com.cysalin.client.activity;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 *我的背书 页面刷新处理回调
 */
class EndorsementLoadMoreListener implements
        PullToRefreshBase.OnRefreshListener2<ScrollView> {

    final MyEndorsementActivity activity;

    EndorsementLoadMoreListener(MyEndorsementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(
            PullToRefreshBase<ScrollView> refreshView) {
    }

    @Override
    public void onPullUpToRefresh(
            PullToRefreshBase<ScrollView> refreshView) {
        if (activity.hasMore) {
            activity.loadPage(activity.pageNumber);
        } else {
            activity.showToastMessage("暂无更多数据");
            // No request runs on this branch, so this message is what ends the pull-up state.
            // EndorsementHandlerCallback, when attached to this handler, completes it whatever the
            // what value.
            activity.handler.sendEmptyMessage(111);
        }

    }

}
