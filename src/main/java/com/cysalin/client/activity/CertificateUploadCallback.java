/*
 * Routes certificate-screen responses by request code: 100 goes to the upload handler and 110 to
 * the info handler. Every response or error first resets the timeout on the HttpUtil instance tied
 * to the activity's requestListener.
 */
package com.cysalin.client.activity;

import com.cysalin.client.util.HttpCallback;
import com.cysalin.client.util.HttpUtil;

import okhttp3.Request;

class CertificateUploadCallback extends HttpCallback {

    final CertificateUploadActivity activity;

    CertificateUploadCallback(CertificateUploadActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onResponse(int what, String response) {
        // The timeout is reset before dispatch so that later requests from this screen do not keep
        // the setting used for this one.
        HttpUtil.init(activity.requestListener).resetTimeout();
        switch (what) {
            case 100:
                activity.handleUploadResponse(response);
                break;
            case 110:
                activity.handleInfoResponse(response);
                break;
        }
    }

    @Override
    public void onError(int what, Request error, Exception e) {
        HttpUtil.init(activity.requestListener).resetTimeout();
        // Only an upload failure (code 100) shows a toast. A failed info request (110) just closes
        // loading.
        if (what == 100) {
            activity.showToastMessage("上传失败");
        }
        activity.dismissLoading();
    }
}
