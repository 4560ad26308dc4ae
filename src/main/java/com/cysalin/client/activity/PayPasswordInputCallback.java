/*
 * Routes pay-password screen replies by connection id, dismissing loading first for every reply
 * and every error. Id 0 checks the entered password and pays on success, ids 1 and 2 pass raw
 * payment replies to the activity, and id 3 is checked for an OK code.
 */
package com.cysalin.client.activity;

import com.cysalin.client.util.HttpCallback;
import com.cysalin.client.util.HttpUtil;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

class PayPasswordInputCallback extends HttpCallback {
    final PayPasswordInputActivity activity;

    PayPasswordInputCallback(PayPasswordInputActivity activity) {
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
                    if(HttpUtil.ResultCode.OK.code.equals(code)){
                        String data = jsonObject.optString("data");
                        // Payment proceeds only when the code is OK and data is the string "true";
                        // an OK code with any other data does nothing and shows no toast.
                        if("true".equals(data)){
                            activity.submitPayment();
                        }
                    }else{
                        activity.showToastMessage(jsonObject.optString("msg"));
                    }
                } catch (JSONException e) {
                    // A reply that is not valid JSON is only logged, so the user sees nothing and
                    // loading is already gone.
                    e.printStackTrace();
                }
                break;
            case 1:
                // Ids 1 and 2 both receive the raw body and differ only in which activity method
                // parses it.
                activity.onPayResponse(response);
                break;
            case 2:
                activity.onPayResponseKeepOpen(response);
                break;
            case 3:
                // Connection 3 opens the credit success page only when the response code is OK.
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if(HttpUtil.ResultCode.OK.code.equals(jsonObject.optString("code"))){
                        activity.navigateToCreditSuccess();
                    }else{
                        activity.showToastMessage(jsonObject.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onError(int connection, Request error, Exception cause) {
        activity.dismissLoading();
    }
}
