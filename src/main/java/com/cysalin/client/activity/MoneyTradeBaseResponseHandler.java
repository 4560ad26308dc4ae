/*
 * Network callback that dismisses the activity's loading view on every reply and error and passes
 * request code 0 replies to MoneyTradeBaseActivity.handleBankInfo; other codes are dropped.
 */
package com.cysalin.client.activity;

import com.cysalin.client.util.HttpCallback;

class MoneyTradeBaseResponseHandler
        extends HttpCallback {
    MoneyTradeBaseResponseHandler(MoneyTradeBaseActivity activity) {
        this.activity = activity;
    }

    public void onResponse(int requestCode, String response) {
        activity.dismissLoading();
        switch (requestCode) {
            case 0:
                MoneyTradeBaseActivity.handleBankInfo(activity, response);
                break;
        }
    }

    public void onError(int requestCode, okhttp3.Request error, Exception e) {
        activity.dismissLoading();
    }

    final MoneyTradeBaseActivity activity;
}
