/*
 * Network callback for LoanDetails2Activity: every reply, whatever its request code, goes to
 * onDetailsResponse after the loading view is dismissed, and errors only dismiss it.
 */
package com.cysalin.client.activity;

import com.cysalin.client.util.HttpCallback;

class LoanDetailsResponseHandler
        extends HttpCallback {
    LoanDetailsResponseHandler(LoanDetails2Activity activity) {
        this.activity = activity;
    }

    public void onResponse(int requestCode, String response) {
        activity.dismissLoading();
        activity.onDetailsResponse(response);
    }

    public void onError(int requestCode, okhttp3.Request error, Exception e) {
        activity.dismissLoading();
    }

    final LoanDetails2Activity activity;
}
