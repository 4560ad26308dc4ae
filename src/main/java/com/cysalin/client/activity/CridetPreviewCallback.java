/*
 * Handles the credit preview response. The server message is always stored. On the OK code the
 * returned time is stored too and the activity refreshes its status bar. Otherwise the message is
 * shown as a toast.
 */
package com.cysalin.client.activity;

import org.json.JSONException;
import org.json.JSONObject;

import com.cysalin.client.util.HttpCallback;
import com.cysalin.client.util.HttpUtil;

import okhttp3.Request;

class CridetPreviewCallback extends HttpCallback {

    final CridetPreviewActivity activity;

    CridetPreviewCallback(CridetPreviewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onResponse(int what, String response) {
        activity.dismissLoading();
        try {
            JSONObject jo = new JSONObject(response);
            // msg is saved before the code is checked, so it holds the server message whether or
            // not the request succeeded.
            activity.msg = jo.optString("msg");
            if (HttpUtil.ResultCode.OK.code.equals(jo.optString("code"))) {
                activity.time = jo.optString("time");
                activity.openSuccessPage();
            } else {
                activity.showToastMessage(activity.msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(int what, Request error, Exception e) {
        activity.dismissLoading();
    }
}
