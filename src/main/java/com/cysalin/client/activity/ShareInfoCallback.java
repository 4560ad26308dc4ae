/*
 * Reads the share details reply. When err_code is 0 (also the optInt default for a missing key),
 * the title and image of the err_msg object become the activity's share description and image URL.
 */
package com.cysalin.client.activity;

import com.cysalin.client.util.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

class ShareInfoCallback extends HttpCallback {
    final WebViewWithShareActivity activity;

    ShareInfoCallback(final WebViewWithShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(int code, String response) {
        activity.dismissLoading();
        try {
            JSONObject result = new JSONObject(response);
            if (result.optInt("err_code") == 0) {
                JSONObject data = result.optJSONObject("err_msg");
                activity.shareDesc = data.optString("title");
                activity.shareImageUrl = data.optString("image");
            }
        } catch (JSONException e) {
            // Malformed JSON is only logged, leaving the previous share fields unchanged.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(int code, okhttp3.Request request, Exception e) {
        activity.dismissLoading();
    }
}
