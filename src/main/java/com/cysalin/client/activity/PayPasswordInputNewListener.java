/*
 * Listener shared by two password grids on the new pay-password screen, told apart by view id. The
 * set grid sends a new six-digit password to the server, and the input grid returns the entered
 * password to the caller.
 */
package com.cysalin.client.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.cysalin.client.R;
import com.cysalin.client.model.Constants;
import com.cysalin.client.model.UserSession;
import com.cysalin.client.util.HttpUtil;
import com.cysalin.client.widge.PasswordKeyboardPopWindow;

import org.json.JSONException;
import org.json.JSONObject;

class PayPasswordInputNewListener implements PasswordKeyboardPopWindow.PasswordInputListener {
    final PayPasswordInputNewActivity activity;

    PayPasswordInputNewListener(PayPasswordInputNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPasswordChanged(View v, String psd) {
        switch (v.getId()) {
            // Set mode sends pwdType 3 on connection 0, and PayPasswordInputNewCallback switches
            // to the input layout when the reply's data is "true".
            case R.id.pay_password_gpv1:
                // Both modes act only when exactly six digits are present, so partial input is
                // ignored.
                if (psd.length() == 6) {
                    try {
                        activity.showLoading();
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("pwd", psd);
                        jsonObject.put("identifyCode", "");
                        jsonObject.put("userId", UserSession.userId);
                        jsonObject.put("phone", UserSession.phone);
                        jsonObject.put("pwdType", 3);

                        HttpUtil.init(activity.callback).sendWithToken(0, Constants.URL_CHANGE_PASSWORD, "UserInfoVO", jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.pay_password_gpv:
                if (psd.length() == 6) {
                    // Input mode closes the keyboard popup before finishing, and the caller
                    // receives the digits as the "pwd" extra with RESULT_OK.
                    activity.payPopup.dismiss();
                    Intent intent = new Intent();
                    intent.putExtra("pwd", psd);
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                    activity.overridePushAnim();
                }
                break;
            default:
                break;
        }
    }
}
