/*
 * Receives replies for RemainingBalanceActivity's requests. Every reply or error dismisses the
 * loading indicator, and only request id 0, the default card lookup, is passed on to
 * handleBankInfo.
 */
package com.cysalin.client.activity;

import com.cysalin.client.util.HttpCallback;

class RemainingBalanceListener extends HttpCallback {
    final RemainingBalanceActivity activity;

    RemainingBalanceListener(RemainingBalanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(int requestId, String response) {
        activity.dismissLoading();
        switch (requestId) {
            case 0:
                activity.handleBankInfo(response);
                break;
        }
    }

    @Override
    public void onError(int requestId, okhttp3.Request error, Exception e) {
        activity.dismissLoading();
    }
}
