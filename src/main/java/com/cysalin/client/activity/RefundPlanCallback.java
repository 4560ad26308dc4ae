/*
 * Passes every reply to handlePlanResponse, whatever its connection id, after dismissing loading;
 * errors only dismiss loading.
 */
package com.cysalin.client.activity;

import com.cysalin.client.util.HttpCallback;
import okhttp3.Request;

class RefundPlanCallback extends HttpCallback {
    final RefundPlanActivity activity;

    RefundPlanCallback(RefundPlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(int connection, String response) {
        activity.dismissLoading();
        activity.handlePlanResponse(response);
    }

    @Override
    public void onError(int connection, Request error, Exception cause) {
        activity.dismissLoading();
    }
}
