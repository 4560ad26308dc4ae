/*
 * Handles pay-type screen replies. Connection 0 carries account figures that are cached in
 * UserSession and shown as the balance, and connection 1 is passed to the activity as the bank
 * card list.
 */
package com.cysalin.client.activity;

import com.cysalin.client.model.UserSession;
import com.cysalin.client.util.HttpCallback;
import com.cysalin.client.util.HttpUtil;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

class PayTypeCallback extends HttpCallback {
    final PayTypeActivity activity;

    PayTypeCallback(PayTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(int connection, String response) {
        activity.dismissLoading();

        switch (connection) {
            case 0:
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.optString("code");
                    if (HttpUtil.ResultCode.OK.code.equals(code)) {
                        // The data fields are copied into UserSession statics, so other readers of
                        // those statics see the new values; a missing string field becomes "" and
                        // a missing remainderDay becomes 0.
                        JSONObject data = jsonObject.optJSONObject("data");
                        UserSession.accountBalance = data.optString("accountBalance");
                        UserSession.accountBill = data.optString("accountBill");
                        UserSession.remainderDay = data.optInt("remainderDay");
                        activity.balanceView.setText(UserSession.accountBalance);
                    } else {
                        activity.showToastMessage(jsonObject.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                activity.onBankCardsLoaded(response);
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(int connection, Request error, Exception cause) {
        // Errors on either connection only dismiss loading, and the cached values keep their
        // previous state.
        activity.dismissLoading();
    }
}
