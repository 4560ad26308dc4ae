/*
 * Passes every earnings reply to parseEarnings after hiding the loading indicator, whatever the
 * request id. On failure it only hides the indicator and shows no message.
 */
package com.cysalin.client.activity;

import com.cysalin.client.util.HttpCallback;

/**
 * 我的收益 请求回调
 */
class EarningsRequestCallback extends HttpCallback {

    final MyEarningsActivity activity;

    EarningsRequestCallback(MyEarningsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(int requestId, String response) {
        activity.dismissLoading();
        activity.parseEarnings(response);
    }

    @Override
    public void onError(int requestId, okhttp3.Request error, Exception exception) {
        activity.dismissLoading();
    }

}
