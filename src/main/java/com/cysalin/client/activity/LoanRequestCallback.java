/*
 * Passes every loan reply to parseLoanList after hiding the loading indicator, regardless of
 * request id. Errors only hide the indicator and show no message.
 */
package com.cysalin.client.activity;

import com.cysalin.client.util.HttpCallback;

/**
 * 我的钱包 借款 请求处理
 */
class LoanRequestCallback extends HttpCallback {

    final MyLoanActivity activity;

    LoanRequestCallback(MyLoanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(int requestId, String response) {
        activity.dismissLoading();
        activity.parseLoanList(response);
    }

    @Override
    public void onError(int requestId, okhttp3.Request error, Exception exception) {
        activity.dismissLoading();
    }

}
