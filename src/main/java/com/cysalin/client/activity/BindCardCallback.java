/*
 * Handles the bind-card response. On the OK code it saves the returned "data" as user info, marks
 * verification as bound, and asks the activity to refresh its status bar. Otherwise it shows the
 * server's message. Loading is dismissed in every path.
 */
package com.cysalin.client.activity;

import org.json.JSONException;
import org.json.JSONObject;

import com.cysalin.client.model.UserSession;
import com.cysalin.client.util.HttpCallback;
import com.cysalin.client.util.HttpUtil;
import com.cysalin.client.util.JsonUtil;

import okhttp3.Request;

class BindCardCallback extends HttpCallback {

    final BindingBankCardBaseActivity activity;

    BindCardCallback(BindingBankCardBaseActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onResponse(int what, String response) {
        activity.dismissLoading();
        try {
            JSONObject jo = new JSONObject(response);
            if (HttpUtil.ResultCode.OK.code.equals(jo.optString("code"))) {
                JsonUtil.saveUserInfo(activity, jo.optJSONObject("data"));
                // A real-name status of 0 is left unchanged. Any other value becomes 2: for example, 1
                // becomes 2, while 0 stays 0.
                if (UserSession.authentication != 0) {
                    UserSession.authentication = 2;
                }
                activity.onCardBound();
            } else {
                activity.showToastMessage(jo.optString("msg"));
            }
        } catch (JSONException e) {
            // A response that is not valid JSON only prints a stack trace. No toast is shown, and
            // onCardBound is not called.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(int what, Request error, Exception e) {
        activity.dismissLoading();
    }
}
