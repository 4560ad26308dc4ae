/*
 * A second settings-screen HTTP callback whose response and error handlers are both empty.
 */
package com.cysalin.client.activity;

import com.cysalin.client.util.HttpCallback;

import okhttp3.Request;

class SettingRequestFallbackCallback extends HttpCallback {

    final SettingActivity activity;

    SettingRequestFallbackCallback(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(int responseCode, String response) {

    }

    /**
     * Failures are swallowed; no view or indicator is changed here.
     */
    @Override
    public void onError(int errorCode, Request errorCoder, Exception e) {

    }
}
