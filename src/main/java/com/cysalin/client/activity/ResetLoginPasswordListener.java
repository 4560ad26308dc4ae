/*
 * Routes HTTP replies to ResetLoginPassword by request id: ids 0 and 2 both go to parseCheckData,
 * id 1 goes to verifyTokenResult, and other ids are dropped. The loading indicator is dismissed
 * first on every reply and every error, and errors get no further handling.
 */
package com.cysalin.client.activity;

import com.cysalin.client.util.HttpCallback;

class ResetLoginPasswordListener extends HttpCallback {
    final ResetLoginPassword activity;

    ResetLoginPasswordListener(ResetLoginPassword activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(int requestId, String response) {
        activity.dismissLoading();
        switch (requestId) {
            case 0:
                activity.parseCheckData(response);
                break;
            case 1:
                activity.verifyTokenResult(response);
                break;
            case 2:
                activity.parseCheckData(response);
                break;
        }
    }

    @Override
    public void onError(int requestId, okhttp3.Request error, Exception e) {
        activity.dismissLoading();
    }
}
