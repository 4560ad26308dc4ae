package com.cysalin.client.activity;

import android.view.View;

import com.cysalin.client.model.UserSession;
import com.cysalin.client.util.HttpCallback;
import com.cysalin.client.util.HttpUtil;
import errors.RequestError;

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
                // On success the status is set to 1 and the screen switches from the verify layout
                // to the new-password layout.
                if ("true".equals(data)) {
                    UserSession.payPasswordStatus = 1;
                    activity.verifyLayout.setVisibility(View.GONE);
                    activity.newPasswordLayout.setVisibility(View.VISIBLE);

                    // The keyboard popup is shown again so the new password can be typed.
                    activity.keyboardPopup.show(activity.rootView);
                }
            } else {
                activity.showToastMessage(jsonObject.optString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Errors are ignored here, so the loading indicator stays up.
     */
    @Override
    public void onError(int connection, RequestError error, Exception cause) {

    }
}
