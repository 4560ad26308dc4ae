/*
 * Hands each auth reply to the matching handler on the input-auth activity, choosing by request
 * id. The loading indicator is hidden first on every reply and every error.
 */
package com.cysalin.client.activity;

import okhttp3.Request;

import com.cysalin.client.util.HttpCallback;

/**
 * Routes auth replies: 0 send code, 1 verify (register / forgot), 2 login (new device), 3 reset.
 */
class InputAuthCallback extends HttpCallback {

    final InputAuthActivity activity;

    InputAuthCallback(InputAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(int requestId, String data) {
        activity.dismissLoading();
        // Ids outside 0 to 3 only dismiss loading and reach no handler.
        switch (requestId) {
            case 0:
                activity.handleSendCodeResponse(data);
                break;
            case 1:
                activity.handleVerifyResponse(data);
                break;
            case 2:
                activity.handleLoginResponse(data);
                break;
            case 3:
                activity.handleResetResponse(data);
                break;
        }
    }

    @Override
    public void onError(int requestId, Request error, Exception e) {
        activity.dismissLoading();
    }
}
