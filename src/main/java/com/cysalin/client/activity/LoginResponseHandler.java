/*
 * Network callback for LoginActivity that passes every login reply to handleLoginResult and, on a
 * network error, hides the loading layout and restores the clickable 登录 button, the same idle
 * state that LoginMessageHandler sets for message 0.
 */
package com.cysalin.client.activity;

import android.view.View;

import com.cysalin.client.util.HttpCallback;

class LoginResponseHandler
        extends HttpCallback {
    LoginResponseHandler(LoginActivity activity1) {
        this.activity = activity1;
    }

    public void onResponse(int requestCode, String response) {
        activity.handleLoginResult(response);
    }

    public void onError(int requestCode, okhttp3.Request error, Exception e) {
        activity.loadingLayout.setVisibility(View.GONE);
        activity.loginButton.setText("登录");
        activity.loginButton.setClickable(true);
    }

    final LoginActivity activity;
}
