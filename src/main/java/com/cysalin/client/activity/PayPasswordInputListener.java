/*
 * Keyboard listener on the pay-password screen. Once six digits are entered, it sends the password
 * to URL_CHANGE_PASSWORD along with the session's userId and phone.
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

class PayPasswordInputListener implements PasswordKeyboardPopWindow.PasswordInputListener {
    final PayPasswordInputActivity activity;

    PayPasswordInputListener(PayPasswordInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPasswordChanged(View v, String psd) {
        // Only the length of the input is logged, not the entered digits.
        Logger.e("PayPasswordInputActivity" , "psd length == " + psd.length());
        // Called on every change; input of any other length sends nothing.
        if (psd.length() == 6) {
            try {
                activity.showLoading();
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("pwd", psd);
                jsonObject.put("identifyCode", "");
                jsonObject.put("userId", UserSession.userId);
                jsonObject.put("phone", UserSession.phone);
                jsonObject.put("pwdType", 5);

                // Connection id 0 matches the case that PayPasswordInputCallback treats as this
                // password check.
                HttpUtil.init(activity.callback).sendWithToken(0, Constants.URL_CHANGE_PASSWORD, "UserInfoVO", jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
