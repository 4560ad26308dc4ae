/*
 * Passes HTTP replies to SchoolRollNewActivity by request id after dismissing its loading
 * indicator; ids other than 0 and 1 are dropped.
 */
package com.cysalin.client.activity;

import com.cysalin.client.util.HttpCallback;

/**
 * Routes replies: 1 is the user info load and 0 the submit result.
 */
class SchoolRollNewRequestListener extends HttpCallback {
    final SchoolRollNewActivity activity;

    SchoolRollNewRequestListener(SchoolRollNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(int requestId, String response) {
        activity.dismissLoading();
        switch (requestId) {
            case 1:
                activity.handleUserInfo(response);
                break;
            case 0:
                activity.handleSubmitResult(response);
                break;
        }
    }

    @Override
    public void onError(int requestId, okhttp3.Request error, Exception e) {
        // Errors only dismiss the loading indicator; no handler method runs and nothing is resent.
        activity.dismissLoading();
    }
}
