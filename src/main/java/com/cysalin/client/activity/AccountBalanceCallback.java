/*
 * Parses the balance reply. When its code matches the OK result code, it stores balance, bill and
 * remaining days in UserSession and shows the balance; otherwise it toasts the server's msg.
 */
package com.cysalin.client.activity;

import com.cysalin.client.model.UserSession;
import com.cysalin.client.util.HttpCallback;
import com.cysalin.client.util.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

class AccountBalanceCallback extends HttpCallback {
    final AccountBalanceActivity activity;

    AccountBalanceCallback(final AccountBalanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(int code, String response) {
        activity.dismissLoading();
        try {
            // A body that is not valid JSON is only logged, and the shown balance stays unchanged.
            JSONObject result = new JSONObject(response);
            if (HttpUtil.ResultCode.OK.code.equals(result
                    .optString("code"))) {
                // Missing keys fall back to the optString and optInt defaults, so each of the
                // three fields is overwritten even when its key is absent.
                JSONObject json = result.optJSONObject("data");
                UserSession.accountBalance = json
                        .optString("accountBalance");
                UserSession.accountBill = json.optString("accountBill");
                UserSession.remainderDay = json.optInt("remainderDay");
                activity.moneyText.setText(UserSession.accountBalance);
            } else {
                activity.showToastMessage(result.optString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onError(int code, okhttp3.Request request, Exception e) {
        activity.dismissLoading();
    }
}
