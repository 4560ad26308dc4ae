package com.cysalin.client.activity;

import com.cysalin.client.util.HttpCallback;
import errors.RequestError;

/**
 * Routes responses: 123 is the code message, 321 is the add request.
 */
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
                activity.parseMsg(response);
                break;
            case 321:
                activity.parseAdd(response);
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(int connection, RequestError error, Exception cause) {
        activity.dismissLoading();
    }
}
