/*
 * Routes system message replies by request id after hiding the loading indicator: 0 goes to the
 * list handler and 2 to the delete handler. Id 1 and any other id get no handling.
 */
package com.cysalin.client.activity;

import com.cysalin.client.util.HttpCallback;

/**
 *消息 解析回调
 */
class SystemNewsRequestCallback extends HttpCallback {

    final NewsSystemActivity activity;

    SystemNewsRequestCallback(NewsSystemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(int requestId, String response) {
        activity.dismissLoading();
        if (requestId == 0) {
            activity.handleListResult(response);
        } else if (requestId == 1) {

        } else if (requestId == 2) {
            activity.handleDeleteResult(response);
        }
    }

    /**
     * Failures only hide the indicator.
     */
    @Override
    public void onError(int requestId, okhttp3.Request error, Exception exception) {
        activity.dismissLoading();
    }

}
