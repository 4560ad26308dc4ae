/*
 * Reads the investment total reply. On the OK result code it shows data.totalInvestment in
 * totalText; otherwise it shows the server's msg as a toast.
 */
package com.cysalin.client.activity;

import org.json.JSONException;
import org.json.JSONObject;

import com.cysalin.client.util.HttpCallback;
import com.cysalin.client.util.HttpUtil;

/**
 * 我的钱包 理财 请求处理回调
 */
class InvestmentRequestCallback extends HttpCallback {

    final MyInvestmentActivity activity;

    InvestmentRequestCallback(MyInvestmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(int requestId, String response) {
        activity.dismissLoading();
        try {
            JSONObject json = new JSONObject(response);
            // optString gives "" for a missing key, so a reply without a code falls to the toast
            // branch, which then shows msg or an empty string.
            String code = json.optString("code");
            String msg = json.optString("msg");
            if (HttpUtil.ResultCode.OK.code.equals(code)) {
                JSONObject dataObj = json.optJSONObject("data");
                activity.totalText.setText(dataObj.optString("totalInvestment"));
            } else {
                activity.showToastMessage(msg);
            }
        } catch (JSONException e) {
            // A body that is not a JSON object only prints the trace; the loading indicator was
            // already hidden above.
            e.printStackTrace();
        }

    }

    @Override
    public void onError(int requestId, okhttp3.Request error, Exception exception) {
        activity.dismissLoading();
    }

}
