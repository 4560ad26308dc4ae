/*
 * Passes each notice list reply to handleMessageList once the loading indicator is hidden. Failed
 * requests only hide the indicator and show no message.
 */
package com.cysalin.client.activity;

import com.cysalin.client.util.HttpCallback;

/**
 * 通知公告 解析处理
 */
class NewsListRequestCallback extends HttpCallback {

    final NewsListActivity activity;

    NewsListRequestCallback(NewsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(int requestId, String response) {
        activity.dismissLoading();
        activity.handleMessageList(response);
    }

    @Override
    public void onError(int requestId, okhttp3.Request error, Exception exception) {
        activity.dismissLoading();
    }

}
