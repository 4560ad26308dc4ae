/*
 * Loads the loan product for the loan screen: on success it copies the product fields into
 * loanInfo, may show a refusal or low-limit dialog, sets the default term and amount, and then
 * rebuilds the screen's data, term items and seek bar. A non-OK code toasts the server's message;
 * a network error only dismisses the loading indicator.
 */
package com.cysalin.client.activity;

import com.cysalin.client.model.UserSession;
import com.cysalin.client.util.HttpCallback;
import com.cysalin.client.util.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Request;

class ULoanCallback extends HttpCallback {

    final ULoanActivity activity;

    ULoanCallback(ULoanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(int responseCode, String response) {
        activity.dismissLoading();
        try {
            JSONObject jsonObject = new JSONObject(response);
            String codestr = jsonObject.optString("code");
            if (HttpUtil.ResultCode.OK.code.equals(codestr)) {
                activity.dismissLoading();
                JSONObject jobj = jsonObject.optJSONObject("data");
                // Each field gets a default when absent: "" for text and 0 for numbers.
                activity.loanInfo.setId(jobj.optString("id", ""));
                activity.loanInfo.setTitleOther(jobj.optString("titleOther", ""));
                activity.loanInfo.setBannerUrl(jobj.optString("bannerUrl", ""));
                activity.loanInfo.setMaxBuy(jobj.optDouble("maxBuy", 0));
                activity.loanInfo.setTerm(jobj.optString("term", ""));
                activity.loanInfo.setRate(jobj.optDouble("rate", 0));
                activity.loanInfo.setFee(jobj.optDouble("fee", 0));
                activity.loanInfo.setApprovalDoc(jobj.optString("approvalDoc", ""));
                activity.loanInfo.setProtocolUrl(jobj.optString("protocolUrl", ""));
                // When repelUser is present, its repelReason is shown and firstLoad becomes false,
                // so ULoanConfirmClickListener then finishes the screen instead of opening
                // UPriceNewActivity.
                if (jobj.has("repelUser")) {
                    JSONObject obj = jobj.optJSONObject("repelUser");
                    String errorStr = obj.optString("repelReason");
                    activity.showAttestationDialog(errorStr, "确定", false);
                    activity.firstLoad = false;
                }

                double userAvailable = UserSession.available;
                // Terms arrive as a comma-separated list and the last one becomes the default;
                // e.g. "3,6,12" gives a currentTerm of "12".
                String[] terms = activity.loanInfo.getTerm().trim().split(",");
                activity.currentTerm = terms[terms.length - 1];
                // maxBuy is truncated to int, e.g. 2999.9 becomes 2999, and that value is also the
                // starting loanAmount.
                activity.maxAmount = (int) activity.loanInfo.getMaxBuy();
                if (activity.maxAmount < ULoanActivity.minAmount) {
                    activity.showLowLimitDialog();
                }
                activity.loanAmount = activity.maxAmount;

                // isPaused is static on ULoanActivity; when it is set, selectedAmount is reset to
                // -1.
                if (ULoanActivity.isPaused) {
                    activity.selectedAmount = -1;
                }

                // These three run last, after loanInfo, currentTerm, maxAmount and loanAmount hold
                // the new values.
                activity.initData();
                activity.buildLoanItems();
                activity.initSeekBar();
            } else {
                activity.showToastMessage(jsonObject.optString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(int errorCode, Request errorCoder, Exception e) {
        activity.dismissLoading();
    }
}
