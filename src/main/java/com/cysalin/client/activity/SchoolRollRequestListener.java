/*
 * Routes SchoolRollActivity replies by request id, 0 to onSubmitResult and 1 to handleSchoolInfo,
 * after dismissing the loading indicator.
 */
package com.cysalin.client.activity;

import com.cysalin.client.util.HttpCallback;

class SchoolRollRequestListener extends HttpCallback {
    final SchoolRollActivity activity;

    SchoolRollRequestListener(SchoolRollActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(int requestId, String response) {
        activity.dismissLoading();
        switch (requestId) {
            case 0:
                activity.onSubmitResult(response);
                break;
            case 1:
                activity.handleSchoolInfo(response);
                break;
        }
    }

    @Override
    public void onError(int requestId, okhttp3.Request error, Exception e) {
        // On error, the dismissal is posted as a SchoolRollRetryTask to the activity's handler, so
        // it runs on that handler's thread.
        activity.handler.post(new SchoolRollRetryTask(this));
    }
}
