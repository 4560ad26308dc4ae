/*
 * Routes system-message replies to the activity by request code: 0 for the message list, 1 for one
 * message's detail, 2 for a delete result.
 */
package com.cysalin.client.activity;

import com.cysalin.client.util.HttpCallback;

import okhttp3.Request;

class SystemMessageCallback extends HttpCallback {

    final SystemMessageActivity activity;

    SystemMessageCallback(SystemMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(int responseCode, String response) {
        activity.dismissLoading();
        // Any other code only dismisses the loading indicator.
        if (responseCode == 0) {
            activity.parseMessageList(response);
        } else if (responseCode == 1) {
            activity.parseMessageDetail(response);
        } else if (responseCode == 2) {
            activity.handleDeleteResult(response);
        }
    }

    @Override
    public void onError(int errorCode, Request errorCoder, Exception e) {
        // Errors show no message; the loading indicator is dismissed and the screen is left as it
        // is.
        activity.dismissLoading();
    }
}
