/*
 * Network callback for MoneyTradeDepositeActivity that dismisses the loading view first on every
 * reply and error, passes request code 1 replies to handleWithdrawResult, ignores other codes, and
 * shows a request-timeout toast on errors.
 */
package com.cysalin.client.activity;

import com.cysalin.client.util.HttpCallback;

class DepositeResponseHandler extends HttpCallback {
    DepositeResponseHandler(MoneyTradeDepositeActivity activity) {
        this.activity = activity;
    }

    public void onResponse(int requestCode, String response) {
        activity.dismissLoading();
        switch (requestCode) {
            case 1:
                activity.handleWithdrawResult(response);
                break;
        }
    }

    public void onError(int requestCode, okhttp3.Request error, Exception e) {
        activity.dismissLoading();
        activity.showToastMessage("请求超时");
    }

    final MoneyTradeDepositeActivity activity;
}
