/*
 * Receives the attestation screen's replies, hides the loading indicator first, then hands user
 * info or the attestation result to the activity by request id.
 */
package com.cysalin.client.activity;

import com.cysalin.client.util.HttpCallback;

/**
 * 实名验证请求回调
 */
class NameAttestRequestCallback extends HttpCallback {

    final NameAttestationActivity activity;

    NameAttestRequestCallback(NameAttestationActivity activity) {
        this.activity = activity;
    }

    /**
     * Id 1 handles user info and id 0 the attestation result; other ids are ignored.
     */
    @Override
    public void onResponse(int requestId, String response) {
        activity.dismissLoading();
        switch (requestId) {
            case 1:
                activity.handleUserInfo(response);
                break;
            case 0:
                activity.handleAttestResult(response);
                break;
        }

    }

    @Override
    public void onError(int requestId, okhttp3.Request error, Exception exception) {
        // A failure on either request just hides the indicator; the activity is not told which
        // request failed.
        activity.dismissLoading();
    }

}
