/*
 * Loads the user's credit details: on success it stores the available amount in the session and
 * preferences, keeps the rate on the activity, may warn about a low amount, and shows the first
 * fragment. A server error toasts the server's message; a parse failure toasts a fixed message and
 * a network error toasts another.
 */
package com.cysalin.client.activity;

import com.cysalin.client.model.UserSession;
import com.cysalin.client.util.HttpCallback;
import com.cysalin.client.util.HttpUtil;
import com.cysalin.client.util.PrefsHelper;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Request;

class UCridetCallback extends HttpCallback {

    final UCridetActivity activity;

    UCridetCallback(UCridetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(int responseCode, String response) {
        activity.dismissLoading();

        try {
            JSONObject jsonObject = new JSONObject(response);
            String code = jsonObject.optString("code");
            // Success is decided only by "code" matching the OK result code, and "data" is read
            // only then.
            if (HttpUtil.ResultCode.OK.code.equals(code)) {
                JSONObject data = jsonObject.optJSONObject("data");
                UserSession.setAvailable(activity, data.optDouble("availableMoney"));
                // The same amount is written to preferences as a float, so it is kept there at
                // float precision.
                PrefsHelper.putFloat(activity, "userAvailable", (float) data.optDouble("availableMoney"));
                activity.rate = data.optDouble("rate");
                // Below 500 available, showNoAvailableDialog runs before the fragment is shown.
                if (UserSession.available < 500)
                    activity.showNoAvailableDialog();
                // Runs whether or not the dialog opened; e.g. availableMoney 320 shows the dialog
                // and then fragment 0, while 800 shows only the fragment.
                activity.showFragment(0);
            } else {
                activity.showToastMessage(jsonObject.optString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // The toast text says the data could not be parsed.
            activity.showToastMessage("数据解析失败");
        }
    }

    @Override
    public void onError(int errorCode, Request errorCoder, Exception e) {
        activity.dismissLoading();
        activity.showToastMessage("网络连接有问题，请稍后再试");
    }
}
