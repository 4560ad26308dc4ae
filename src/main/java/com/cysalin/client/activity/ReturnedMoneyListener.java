/*
 * Turns a repayment plan reply into ReturnedMoneyModel rows for ReturnedMoneyActivity. On an OK
 * code, each object in the data array is copied into a model and appended to the activity's
 * repaymentPlans list. A new ReturnedMoneyAdapter over that list is then set on the list view; any
 * other code shows the reply's msg as a toast.
 */
package com.cysalin.client.activity;

import com.cysalin.client.adapter.ReturnedMoneyAdapter;
import com.cysalin.client.model.ReturnedMoneyModel;
import com.cysalin.client.util.HttpCallback;
import com.cysalin.client.util.HttpUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ReturnedMoneyListener extends HttpCallback {
    final ReturnedMoneyActivity activity;

    ReturnedMoneyListener(ReturnedMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(int requestId, String response) {
        activity.dismissLoading();
        try {
            JSONObject obj = new JSONObject(response);
            String code = obj.optString("code");
            // requestId is ignored, so every reply on this listener is parsed as a plan list.
            if (HttpUtil.ResultCode.OK.code.equals(code)) {
                JSONArray planArray = obj.optJSONArray("data");
                // A missing or empty data array adds nothing, but the adapter below is still
                // created, so the list shows whatever repaymentPlans already held.
                if(planArray != null && planArray.length() > 0) {
                    for (int i = 0; i < planArray.length(); i++) {
                        JSONObject planObj = planArray.optJSONObject(i);
                        ReturnedMoneyModel returnedMoneyModel = new ReturnedMoneyModel();
                        returnedMoneyModel.setReturnAmount(planObj.optString("repaymentTime"));
                        returnedMoneyModel.setReturnDate(planObj.optString("periods"));
                        returnedMoneyModel.setReturnStatus(planObj.optString("principalMonth"));
                        returnedMoneyModel.setReturnRemark(planObj.optString("accrualMounth"));
                        activity.repaymentPlans.add(returnedMoneyModel);
                    }
                }
                // The adapter is rebuilt on each OK reply rather than notified of changes.
                activity.returnedMoneyAdapter = new ReturnedMoneyAdapter(activity.repaymentPlans, activity);
                activity.returnedMoneyList.setAdapter(activity.returnedMoneyAdapter);
            } else {
                activity.showToastMessage(obj.optString("msg"));
            }
        } catch (JSONException e) {
            // Malformed JSON only prints a stack trace. The loading indicator was already
            // dismissed above, so the screen stays as it was.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(int requestId, okhttp3.Request error, Exception e) {
        activity.dismissLoading();
    }
}
