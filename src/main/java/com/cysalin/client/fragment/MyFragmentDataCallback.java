/*
 * HTTP callback for MyFragment that uses the method argument to tell two requests apart. Method 0
 * is the account summary: on an OK code it stores balance, bill and remaining days in static
 * UserSession fields, has the fragment update its balance, then sets billPending; any other code
 * is shown as a toast. Method 1 reads a different envelope keyed by err_code and err_msg and
 * stores store_num. JSON errors are printed, and onError does nothing.
 */
package com.cysalin.client.fragment;

import org.json.JSONException;
import org.json.JSONObject;

import com.cysalin.client.model.UserSession;
import com.cysalin.client.util.HttpCallback;
import com.cysalin.client.util.HttpUtil;

class MyFragmentDataCallback extends HttpCallback {
    final MyFragment fragment;

    MyFragmentDataCallback(MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(int method, String response) {
        switch (method) {
            case 0:
                try {
                    JSONObject jsonData = new JSONObject(response);
                    if (HttpUtil.ResultCode.OK.code.equals(jsonData.optString("code"))) {
                        JSONObject data = jsonData.optJSONObject("data");
                        UserSession.accountBalance = data.optString("accountBalance");
                        UserSession.accountBill = data.optString("accountBill");
                        // optInt gives 0 when remainderDay is missing or not numeric.
                        UserSession.remainderDay = data.optInt("remainderDay");
                        fragment.updateBalance();
                        fragment.billPending = true;
                    } else {
                        fragment.mainActivity.showToastMessage(jsonData.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // This case is last, so the missing break lets nothing fall through.
            case 1:
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // err_code is compared as the string "0"; a missing key reads as an empty
                    // string and skips the update.
                    if (jsonObject.optString("err_code").equals("0")) {
                        // store_num falls back to 0 when absent. The count is only stored here,
                        // and no view is redrawn.
                        fragment.endorsementCount = jsonObject.optJSONObject("err_msg").optInt("store_num",0);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
        }
    }

    @Override
    public void onError(int method, okhttp3.Request error, Exception ex) {

    }
}
