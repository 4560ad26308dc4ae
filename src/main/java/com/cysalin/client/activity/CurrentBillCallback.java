/*
 * Routes HTTP replies for the current bill screen into its activity by request id. The loading
 * indicator is hidden first on both success and failure, so it never outlives a request.
 */
package com.cysalin.client.activity;

import okhttp3.Request;

import com.cysalin.client.util.HttpCallback;

class CurrentBillCallback extends HttpCallback {

    final CurrentBillActivity activity;

    CurrentBillCallback(CurrentBillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(int requestId, String data) {
        activity.dismissLoading();
        switch (requestId) {
            // Id 0 carries the bill details and id 1 the account information; other ids are ignored.
            case 0:
                activity.parseBillDetails(data);
                break;
            case 1:
                activity.parseBillInfo(data);
                break;
        }
    }

    @Override
    public void onError(int requestId, Request error, Exception e) {
        activity.dismissLoading();
    }
}
