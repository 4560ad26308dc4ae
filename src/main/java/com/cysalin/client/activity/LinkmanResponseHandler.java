/*
 * Network callback for LinkmanAttestationActivity that dismisses the loading view on every
 * outcome, then sends request code 0 replies to onSaveResponse and code 1 replies to
 * onLoadResponse; other codes and errors do nothing more.
 */
package com.cysalin.client.activity;

import com.cysalin.client.util.HttpCallback;

class LinkmanResponseHandler extends HttpCallback {

    LinkmanResponseHandler(LinkmanAttestationActivity activity) {
        this.activity = activity;
    }

    public void onResponse(int requestCode, String response) {
        activity.dismissLoading();
        switch (requestCode) {
            case 0:
                activity.onSaveResponse(response);
                break;
            case 1:
                activity.onLoadResponse(response);
                break;
        }
    }

    public void onError(int requestCode, okhttp3.Request error, Exception e) {
        activity.dismissLoading();
    }

    final LinkmanAttestationActivity activity;
}
