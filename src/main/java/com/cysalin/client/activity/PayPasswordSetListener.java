/*
 * Keyboard listener on the set-password screen. When six digits are entered, it sends them with
 * the session's userId and phone and pwdType 3 to URL_CHANGE_PASSWORD on connection 0.
 */
package com.cysalin.client.activity;

import android.view.View;

import com.cysalin.client.model.Constants;
import com.cysalin.client.model.UserSession;
import com.cysalin.client.util.HttpUtil;
import com.cysalin.client.util.Logger;
import com.cysalin.client.widge.PasswordKeyboardPopWindow;

import org.json.JSONException;
import org.json.JSONObject;

class PayPasswordSetListener implements PasswordKeyboardPopWindow.PasswordInputListener {
    final PayPasswordSetActivity activity;

    PayPasswordSetListener(PayPasswordSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPasswordChanged(View v, String psd) {
        // Only the length of the input is logged.
        Logger.e("PayPasswordSetActivity" , "psw length == " + psd.length());
        // Runs on every change, and only a length of exactly six triggers a request.
        if (psd.length() == 6) {
            try {
                activity.showLoading();
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("pwd", psd);
                jsonObject.put("identifyCode", "");
                jsonObject.put("userId", UserSession.userId);
                jsonObject.put("phone", UserSession.phone);
                jsonObject.put("pwdType", 3);

                activity.showLoading();
                // The reply goes to activity.callback, so that callback's handling of "true"
                // decides what happens next.
                HttpUtil.init(activity.callback).sendWithToken(0, Constants.URL_CHANGE_PASSWORD, "UserInfoVO", jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
