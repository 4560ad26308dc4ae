/*
 * Hides the loading indicator and hands the deal detail reply to the activity for parsing,
 * whatever the request id. Errors only hide the indicator.
 */
package com.cysalin.client.activity;

import okhttp3.Request;

import com.cysalin.client.util.HttpCallback;

class DealDetailCallback extends HttpCallback {

    final DealDetailActivity activity;

    DealDetailCallback (DealDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(int requestId, String data) {
        activity.dismissLoading();
        activity.parseDealDetail(data);
    }

    @Override
    public void onError(int requestId, Request error, Exception e) {
        activity.dismissLoading();
    }
}
