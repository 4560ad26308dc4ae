/*
 * Handles the reply to AuthCodeActivity's code request. It hides the loading view; on the OK code
 * it opens InputAuthActivity, carrying the bare digits, the spaced display number, state and type.
 * Any other code shows the server's msg, and unparsable JSON shows a generic toast. A failed
 * request only hides loading.
 */
package com.cysalin.client.activity;

import android.content.Intent;

import com.cysalin.client.util.HttpCallback;
import com.cysalin.client.util.HttpUtil;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

class AuthCodeCallback extends HttpCallback {

    final AuthCodeActivity activity;

    AuthCodeCallback(AuthCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(int requestCode, String json) {
        activity.dismissLoading();
        try {
            JSONObject jsonObject = new JSONObject(json);
            // optString gives an empty string when code is absent, so a reply without it counts as
            // a failure.
            if (HttpUtil.ResultCode.OK.code.equals(jsonObject.optString("code"))) {
                Intent intent = new Intent(activity, InputAuthActivity.class);
                intent.putExtra("phone", activity.phoneNumber);
                intent.putExtra("showPhone", activity.phone);
                intent.putExtra("state", activity.state);
                intent.putExtra("type", activity.authType);

                activity.startActivity(intent);
            } else {
                activity.showToastMessage(jsonObject.optString("msg"));
            }
        } catch (JSONException e) {
            // Malformed JSON is logged and a generic toast is shown to the user.
            e.printStackTrace();
            activity.showToastMessage("数据解析失败");
        }

    }

    @Override
    public void onError(int requestType, Request error, Exception e) {
        activity.dismissLoading();
    }
}
