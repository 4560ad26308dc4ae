/*
 * Handles the endorsement list reply. After parsing, it shows the list if products has any item
 * and the empty state otherwise, then ends the pull-to-refresh. On error it shows a network toast.
 */
package com.cysalin.client.activity;

import com.cysalin.client.util.HttpCallback;

/**
 * 我的背书 请求回调
 */
class EndorsementRequestCallback extends HttpCallback {

    final MyEndorsementActivity activity;

    EndorsementRequestCallback(MyEndorsementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(int requestId, String response) {
        activity.dismissLoading();
        activity.parseEndorsementList(response);
        if (activity.products.size() > 0) {
            activity.endorsementView.showList();
        } else {
            activity.endorsementView.showEmptyState();
        }
        activity.refreshView.onRefreshComplete();
        // When pageNumber is 2, the scroll view is smoothly moved 20 pixels down.
        if (activity.pageNumber == 2) {
            activity.refreshView.getRefreshableView().smoothScrollTo(0, 20);
        }
    }

    @Override
    public void onError(int requestId, okhttp3.Request error, Exception exception) {
        activity.dismissLoading();
        activity.showToastMessage("网络连接有问题，请稍后再试");
        activity.refreshView.onRefreshComplete();
    }

}
