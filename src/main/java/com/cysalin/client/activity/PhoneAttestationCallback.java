/*
 * Relays phone verification replies to PhoneAttestationActivity: id 123 goes to the send-code
 * handler, 321 goes to the verify-code handler, and other ids are dropped. Loading is dismissed
 * for each reply or error.
 */
package com.cysalin.client.activity;

import com.cysalin.client.util.HttpCallback;
import okhttp3.Request;

class PhoneAttestationCallback extends HttpCallback {
    final PhoneAttestationActivity activity;

    PhoneAttestationCallback(PhoneAttestationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(int connection, String response) {
        activity.dismissLoading();
        switch (connection) {
            case 123:
                activity.handleSendCodeResponse(response);
                break;
            case 321:
                activity.handleVerifyCodeResponse(response);
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(int connection, Request error, Exception cause) {
        // No message is shown on error, and neither handler is called.
        activity.dismissLoading();
    }
}
