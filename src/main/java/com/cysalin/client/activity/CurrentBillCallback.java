package com.cysalin.client.activity;

import http.RequestError;

import com.cysalin.client.util.HttpCallback;

/**
 * Routes HTTP replies for the current bill screen by request id.
 */
class CurrentBillCallback extends HttpCallback {

    final CurrentBillActivity activity;

    CurrentBillCallback(CurrentBillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(int requestId, String data) {
        // The loading indicator is dismissed before dispatch, so any id, including unknown ones,
        // clears it.
        activity.dismissLoading();
        switch (requestId) {
            // Id 0 carries bill info and id 1 carries repayment info; other ids are ignored.
            case 0:
                activity.parseBillInfo(data);
                break;
            case 1:
                activity.parseRepaymentInfo(data);
                break;
        }
    }

    @Override
    public void onError(int requestId, RequestError error, Exception e) {
        activity.dismissLoading();
    }
}
