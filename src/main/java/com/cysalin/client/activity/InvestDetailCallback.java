/*
 * Parses the investment detail reply and fills the detail screen. On the success code it shows the
 * yield rate, term, amount, expected income and accrual start date; otherwise it shows the
 * server's message as a toast.
 */
package com.cysalin.client.activity;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Request;

import com.cysalin.client.util.HttpCallback;
import com.cysalin.client.util.HttpUtil;

class InvestDetailCallback extends HttpCallback {

    final InvestDeailActivity activity;

    InvestDetailCallback(InvestDeailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(int requestId, String data) {
        activity.dismissLoading();
        try {
            JSONObject object = new JSONObject(data);
            String code = object.optString("code");

            if (HttpUtil.ResultCode.OK.code.equals(code)) {
                // A success reply must carry a data object, because optJSONObject returns null
                // when the key is absent.
                JSONObject valueObject = object.optJSONObject("data");
                String rate = valueObject.optString("yieldRate");
                String deadLine = valueObject.optString("manyMonths");
                String money = valueObject.optString("investment");
                String benefit = valueObject.optString("income");
                String taskName = valueObject.optString("productType");
                String start = valueObject.optString("startAccrualDate");

                // For example, yieldRate "8.5" and manyMonths "12" show as "8.5%" and "12个月" (12
                // months).
                activity.yearRateView.setText(rate + "%");
                activity.deadlineView.setText(deadLine + "个月");
                activity.moneyView.setText(money);
                activity.predictProfitView.setText(benefit);
                activity.valueDataView.setText(start);


            }else {
                String message = object.optString("msg");
                activity.showToastMessage(message);
            }

        } catch (JSONException e) {
            // Malformed JSON is only logged. Loading has already been dismissed, so the screen
            // keeps its current values.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(int requestId, Request error, Exception e) {
        activity.dismissLoading();
    }
}
