/*
 * Handles the card auth-code reply for MoneyTradeCardAuthCodeActivity: an OK code stores the
 * returned trade_id on the activity for later use, any other code shows the server's msg as a
 * toast.
 */
package com.cysalin.client.activity;

import com.cysalin.client.util.HttpCallback;
import com.cysalin.client.util.HttpUtil.ResultCode;

import org.json.JSONException;
import org.json.JSONObject;

class AuthCodeResponseHandler extends HttpCallback {
    AuthCodeResponseHandler(MoneyTradeCardAuthCodeActivity activity) {
        this.activity = activity;
    }

    public void onResponse(int requestCode, String response) {
        try {
            final JSONObject json = new JSONObject(response);
            if (ResultCode.OK.code.equals(json.optString("code"))) {
                final JSONObject data = json.optJSONObject("data");
                // When trade_id is absent the stored value is a single space, not an empty string.
                activity.tradeId = data.optString("trade_id", " ");
            } else {
                activity.showToastMessage(json.optString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Errors are shown to the user as a toast; no loading indicator is changed.
     */
    public void onError(int requestCode, okhttp3.Request error, Exception e) {
        activity.showToastMessage("网络连接有问题，请稍后再试");
    }

    final MoneyTradeCardAuthCodeActivity activity;
}
