package com.cysalin.client.activity;

import com.cysalin.client.util.HttpCallback;
import errors.RequestError;

/**
 * Routes responses: 0 is password reset, 1 is user info; other ids only dismiss loading.
 */
class RegisterInfoCallback extends HttpCallback {
    final RegisterInfoActivity activity;

    RegisterInfoCallback(RegisterInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(int connection, String response) {
        activity.dismissLoading();
        if (connection == 0) {
            activity.handleResetPasswordResponse(response);
        } else if (connection == 1) {
            activity.handleUserInfoResponse(response);
        }
    }

    @Override
    public void onError(int connection, RequestError error, Exception cause) {
        activity.dismissLoading();
    }
}
