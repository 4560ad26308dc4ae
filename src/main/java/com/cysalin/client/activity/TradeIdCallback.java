/*
 * Handles the verification-code response. On the OK code it stores the trade_id from "data" into
 * the activity's tradeId, which the later bind request sends. Otherwise it shows the server's
 * message. Loading is dismissed first in every path.
 */
package com.cysalin.client.activity;

import org.json.JSONException;
import org.json.JSONObject;

import com.cysalin.client.util.HttpCallback;
import com.cysalin.client.util.HttpUtil;

import okhttp3.Request;

/**
 * 获取trade id
 */
class TradeIdCallback extends HttpCallback {

    final BindingBankCardBaseActivity activity;

    TradeIdCallback(BindingBankCardBaseActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onResponse(int what, String response) {
        activity.dismissLoading();
        try {
            JSONObject jo = new JSONObject(response);
            if (HttpUtil.ResultCode.OK.code.equals(jo.optString("code"))) {
                JSONObject jsonObject = jo.optJSONObject("data");
                // When trade_id is absent, optString falls back to a single space, the same
                // placeholder tradeId starts with.
                activity.tradeId = jsonObject.optString("trade_id", " ");
            } else {
                activity.showToastMessage(jo.optString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(int what, Request error, Exception e) {
        activity.dismissLoading();
    }
}
