/*
 * Dispatches refund screen replies after dismissing loading: connection 0 goes to the default bank
 * card handler, 1 goes to the refund handler, and other ids are ignored.
 */
package com.cysalin.client.activity;

import com.cysalin.client.util.HttpCallback;
import okhttp3.Request;

class RefundCallback extends HttpCallback {
    final RefundActivity activity;

    RefundCallback(RefundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(int connection, String response) {
        activity.dismissLoading();
        switch (connection) {
            case 0:
                activity.handleDefaultBankResponse(response);
                break;
            case 1:
                activity.handleRefundResponse(response);
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(int connection, Request error, Exception cause) {
        // Errors on either id only dismiss loading, and neither handler is called.
        activity.dismissLoading();
    }
}
