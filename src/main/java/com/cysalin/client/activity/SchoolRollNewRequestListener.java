package com.cysalin.client.activity;

import com.cysalin.client.util.HttpCallback;

/**
 * Routes replies: 0 is the user info load and 1 the submit result.
 */
class SchoolRollNewRequestListener extends HttpCallback {
    final SchoolRollNewActivity activity;

    SchoolRollNewRequestListener(SchoolRollNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(int requestId, String response) {
        // Loading is hidden for every reply before dispatch.
        activity.dismissLoading();
        switch (requestId) {
            case 0:
                activity.handleUserInfo(response);
                break;
            case 1:
                activity.handleSubmitResult(response);
                break;
        }
    }

    @Override
    public void onError(int requestId, b.as error, Exception e) {
        activity.dismissLoading();
    }
}
