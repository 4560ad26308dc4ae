/*
 * One callback serves two requests, told apart by code; replies with any other code are dropped,
 * and any error only dismisses loading.
 */
package com.cysalin.client.activity;

import com.cysalin.client.util.HttpCallback;

class UploadCallback extends HttpCallback {
    final VideoAttestationUploadActivity activity;

    UploadCallback(final VideoAttestationUploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(int code, String response) {
        switch (code) {
            // 获取用户信息
            case 103:
                activity.extractUserInfo(response);
                break;
            // 上传视频
            case 104:
                activity.uploadFinish(response);
                break;
        }
    }

    @Override
    public void onError(int code, okhttp3.Request request, Exception e) {
        // The error path never calls extractUserInfo or uploadFinish, so neither sees a failed
        // request.
        activity.dismissLoading();
    }
}
