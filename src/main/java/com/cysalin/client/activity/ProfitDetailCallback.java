/*
 * Reports the profit detail reply only when it fails: a non-OK code shows the server's msg, and an
 * OK reply triggers nothing further in this class.
 */
package com.cysalin.client.activity;

import com.cysalin.client.util.HttpCallback;
import com.cysalin.client.util.HttpUtil;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

class ProfitDetailCallback extends HttpCallback {

    final ProfitDetailActivity activity;

    ProfitDetailCallback(ProfitDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(int connection, String response) {
        activity.dismissLoading();
        try {
            JSONObject jsonObject = new JSONObject(response);
            String code = jsonObject.optString("code");
            if (!HttpUtil.ResultCode.OK.code.equals(code)) {
                activity.showToastMessage(jsonObject.optString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(int connection, Request error, Exception cause) {
        // Network errors only dismiss loading and show no message.
        activity.dismissLoading();
    }
}
