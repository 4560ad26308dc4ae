package com.cysalin.client.activity;

import com.cysalin.client.util.HttpCallback;

/**
 * 兼职新闻 请求回调
 */
class ParttimeNewsRequestCallback extends HttpCallback {

    final NewsParttimeActivity activity;

    ParttimeNewsRequestCallback(NewsParttimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(int requestId, String response) {
        activity.dismissLoading();
        // Ids 0, 1 and 2 mean list, delete and detail (the mark-read reply), as the activity
        // sends them; others are ignored.
        if (requestId == 0) {
            activity.handleMessageList(response);
        } else if (requestId == 1) {
            activity.handleDeleteResult(response);
        } else if (requestId == 2) {
            activity.handleDetail(response);
        }

    }

    @Override
    public void onError(int requestId, okhttp3.Request error, Exception exception) {
        activity.dismissLoading();
    }

}
