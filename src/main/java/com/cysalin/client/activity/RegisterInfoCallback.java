/*
 * Relays register screen replies to RegisterInfoActivity, dismissing the loading indicator before
 * any handler runs.
 */
package com.cysalin.client.activity;

import com.cysalin.client.util.HttpCallback;
import okhttp3.Request;

/**
 * Routes responses: 0 is registration, 1 is password reset; other ids only dismiss loading.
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
            activity.handleRegisterResponse(response);
        } else if (connection == 1) {
            activity.handleResetPasswordResponse(response);
        }
    }

    @Override
    public void onError(int connection, Request error, Exception cause) {
        // An error for either id only dismisses loading, so no handler is called and nothing is
        // shown to the user.
        activity.dismissLoading();
    }
}
