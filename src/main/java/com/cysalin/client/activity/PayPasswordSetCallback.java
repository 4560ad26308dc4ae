/*
 * Handles the set-password reply: OK with data "true" calls onPasswordSet, a non-OK code shows the
 * server's msg, and a body that is not valid JSON is only logged.
 */
package com.cysalin.client.activity;

import com.cysalin.client.util.HttpCallback;
import com.cysalin.client.util.HttpUtil;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

class PayPasswordSetCallback extends HttpCallback {
    final PayPasswordSetActivity activity;

    PayPasswordSetCallback(PayPasswordSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(int connection, String response) {
        activity.dismissLoading();
        activity.dismissLoading();
        try {
            JSONObject jsonObject = new JSONObject(response);
            String code = jsonObject.optString("code");
            if(HttpUtil.ResultCode.OK.code.equals(code)){
                String data = jsonObject.optString("data");
                // An OK code with data other than "true" falls through with no call and no
                // message.
                if("true".equals(data)){
                    activity.onPasswordSet();
                }
            }else{
                activity.showToastMessage(jsonObject.optString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(int connection, Request error, Exception cause) {
        // Network errors only dismiss loading, so the screen stays as it is and no message is
        // shown.
        activity.dismissLoading();
    }
}
