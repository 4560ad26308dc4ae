/*
 * Fills the total-assets screen from the server reply: on success it stores five amounts on the
 * activity and shows each in its text view, otherwise it toasts the server's message. The pie
 * charts are redrawn afterwards in every case, including a parse failure and a network error.
 */
package com.cysalin.client.activity;

import com.cysalin.client.util.HttpCallback;
import com.cysalin.client.util.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Request;

class TotalAssetsCallback extends HttpCallback {

    final TotalAssetsActivity activity;

    TotalAssetsCallback(TotalAssetsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(int responseCode, String response) {
        activity.dismissLoading();
        try {
            JSONObject jsonObject = new JSONObject(response);
            String codestr = jsonObject.optString("code");
            String msg = jsonObject.optString("msg");
            // code is compared as a string with the OK result code; a missing "code" reads as ""
            // and falls to the else branch.
            if (HttpUtil.ResultCode.OK.code.equals(codestr)) {
                JSONObject jobj = jsonObject.optJSONObject("data");
                // Each field defaults to "0.00" when absent; e.g. data {"accountBalance":"12.50"}
                // gives an available amount of "12.50" and "0.00" for every other amount.
                activity.totalAmount = jobj.optString("totalAssets", "0.00");
                activity.totalAssetsTv.setText(activity.totalAmount);
                activity.availableAmount = jobj.optString("accountBalance", "0.00");
                activity.availableTv.setText(activity.availableAmount);
                activity.investAmount = jobj.optString("totalInvestment", "0.00");
                activity.investTv.setText(activity.investAmount);
                activity.interestAmount = jobj.optString("alreadyRevenue", "0.00");
                activity.interestTv.setText(activity.interestAmount);
                activity.freezeAmount = jobj.optString("amountFrozen", "0.00");
                activity.freezeTv.setText(activity.freezeAmount);
            } else {
                activity.showToastMessage(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs after success, a server error or a JSONException, so the charts show whatever
        // amounts the activity holds at that point.
        activity.updatePieCharts();
    }

    @Override
    public void onError(int errorCode, Request errorCoder, Exception e) {
        activity.dismissLoading();
        // Only the total is reset; the other four amounts keep their earlier values when the
        // charts are redrawn.
        activity.totalAmount = "0.00";
        activity.updatePieCharts();
    }
}
