/*
 * Handles the version-check response for AboutActivity: the loading indicator is dismissed on
 * every response and error, and only request id 300 is parsed.
 */
package com.cysalin.client.activity;

import com.cysalin.client.util.HttpCallback;
import com.cysalin.client.util.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

class VersionCheckCallback extends HttpCallback {
    final AboutActivity aboutActivity;

    VersionCheckCallback(AboutActivity activity) {
        super();
        aboutActivity = activity;
    }

    @Override
    public void onResponse(int requestId, String s) {
        aboutActivity.dismissLoading();
        switch (requestId) {
            case 300:
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String responseCode = jsonObject.optString("code");
                    // Only a code equal to HttpUtil.ResultCode.OK.code passes the data's type,
                    // describe, version and path to AboutActivity.showUpdateResult; other codes
                    // are ignored, and a JSON error is only logged.
                    if (HttpUtil.ResultCode.OK.code.equals(responseCode)) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        int type = data.optInt("type");
                        String describe = data.optString("describe");
                        String version = data.optString("version");
                        String path = data.optString("path");
                        aboutActivity.showUpdateResult(
                                type, describe, version, path);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
        }
    }

    /**
     * Errors only end the loading state; nothing else is reported.
     */
    @Override
    public void onError(int requestId, okhttp3.Request error, Exception e) {
        aboutActivity.dismissLoading();
    }
}
