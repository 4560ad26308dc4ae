/*
 * Dispatches electricity message replies by request id after hiding the loading indicator: 0 is
 * the list, 1 a message detail and 2 the mark-read result. Other ids are dropped.
 */
package com.cysalin.client.activity;

import com.cysalin.client.util.HttpCallback;

/**
 * 电费账单 请求处理回调
 */
class ElectricityRequestCallback extends HttpCallback {

    final NewsElectricityActivity activity;

    ElectricityRequestCallback(NewsElectricityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(int requestId, String response) {
        activity.dismissLoading();
        if (requestId == 0) {
            activity.parseMessageList(response);
        } else if (requestId == 1) {
            activity.parseMessageDetail(response);
        } else if (requestId == 2) {
            activity.handleMarkResult(response);
        }
    }

    /**
     * A failed request only hides the indicator, with no message.
     */
    @Override
    public void onError(int requestId, okhttp3.Request error, Exception exception) {
        activity.dismissLoading();
    }

}
