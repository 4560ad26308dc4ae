/*
 * HTTP callback that reads the asset summary reply for ManageMoneyMyFragment. When the code
 * matches HttpUtil.ResultCode.OK, it copies three data fields into static UserSession fields, has
 * the fragment redraw its asset text, and then sets pendingRefresh. Any other code shows the
 * reply's msg as a toast. JSON errors are only printed, and onError does nothing.
 */
package com.cysalin.client.fragment;

import org.json.JSONException;
import org.json.JSONObject;

import com.cysalin.client.model.UserSession;
import com.cysalin.client.util.HttpCallback;
import com.cysalin.client.util.HttpUtil;

class ManageMoneyMyDataCallback extends HttpCallback {
    final ManageMoneyMyFragment fragment;

    ManageMoneyMyDataCallback(ManageMoneyMyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(int method, String response) {
        try {
            JSONObject jsonData = new JSONObject(response);
            // optString returns an empty string when code is absent, so a reply with no code goes
            // to the toast branch.
            if (HttpUtil.ResultCode.OK.code.equals(jsonData.optString("code"))) {
                JSONObject data = jsonData.optJSONObject("data");
                UserSession.totalAssets = data.optString("totalAssets");
                UserSession.totalRevenue = data.optString("totalRevenue");
                UserSession.accountBalance = data.optString("accountBalance");
                // UserSession is written before the redraw, so refreshAssetsText sees the new
                // values.
                fragment.refreshAssetsText();
                fragment.pendingRefresh = true;
            } else {
                fragment.activity.showToastMessage(jsonData.optString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(int method, okhttp3.Request error, Exception ex) {

    }
}
