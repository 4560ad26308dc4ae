package com.cysalin.client.activity;

import android.view.View;

import com.cysalin.client.model.UserSession;
import com.cysalin.client.util.HttpCallback;
import com.cysalin.client.util.HttpUtil;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles verification of the current pay password before a new one is entered.
 */
class PayPasswordInputNewCallback extends HttpCallback {
    final PayPasswordInputNewActivity activity;

    PayPasswordInputNewCallback(PayPasswordInputNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(int connection, String response) {
        activity.dismissLoading();
        try {
            JSONObject jsonObject = new JSONObject(response);
            String code = jsonObject.optString("code");
            if (HttpUtil.ResultCode.OK.code.equals(code)) {
                String data = jsonObject.optString("data");
                // On success the status is set to 1 and the screen switches from the set layout
                // to the input layout, whose grid the keyboard now fills.
                if ("true".equals(data)) {
                    UserSession.payPwdAuthentication = 1;
                    activity.setPasswordLayout.setVisibility(View.GONE);
                    activity.inputPasswordLayout.setVisibility(View.VISIBLE);
                    activity.payPopup.setGridPasswordView(activity.inputPasswordGrid);

                    // The keyboard popup is shown again so the new password can be typed.
                    activity.payPopup.showAtLocation(activity.inputPasswordGrid, android.view.Gravity.BOTTOM | android.view.Gravity.CENTER_HORIZONTAL, 0, 0);
                }
            } else {
                activity.showToastMessage(jsonObject.optString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * On error the loading indicator is dismissed and the user is told the request failed.
     */
    @Override
    public void onError(int connection, Request error, Exception cause) {
        activity.dismissLoading();
        activity.showToastMessage("网络连接有问题，请稍后再试");
    }
}
