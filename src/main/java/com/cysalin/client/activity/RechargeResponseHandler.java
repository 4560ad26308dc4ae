package com.cysalin.client.activity;

import android.content.Intent;

import com.cysalin.client.util.ActivityRouter;
import com.cysalin.client.util.HttpCallback;
import com.cysalin.client.util.HttpUtil.ResultCode;
import com.cysalin.client.util.PrefsHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the recharge reply for MoneyTradeCardAuthCodeActivity. It dismisses loading and
 * refreshes the home screen when MainNewActivity.instance exists. On an OK code a payType of "1"
 * goes to route 8 or to main fragment 1, and any other payType opens RechargeSuccessActivity with
 * the amount; the screen then finishes. A non-OK code shows msg and leaves the screen open.
 */
class RechargeResponseHandler extends HttpCallback {
    RechargeResponseHandler(MoneyTradeCardAuthCodeActivity activity) {
        this.activity = activity;
    }

    public void onError(int requestCode, okhttp3.Request error, Exception e) {
        activity.dismissLoading();
    }

    public void onResponse(int requestCode, String response) {
        activity.dismissLoading();
        // This refresh runs for every reply, including failed and malformed ones.
        if (MainNewActivity.instance != null) MainNewActivity.instance.refreshHome();

        try {
            final JSONObject json = new JSONObject(response);
            if (ResultCode.OK.code.equals(json.optString("code"))) {
                if (MainNewActivity.instance != null) MainNewActivity.instance.refreshHome();
                if ("1".equals(activity.payType)) {
                    // A stored main_loan_skip of 0, or no stored value at all, sends the user
                    // through route 8; any other value opens main fragment 1 directly.
                    if (PrefsHelper.getInt(activity, "main_loan_skip", 0) == 0) {
                        ActivityRouter.route(activity, 8);
                    } else {
                        activity.openMainFragment(1);
                    }
                } else {
                    Intent intent = new Intent(activity, RechargeSuccessActivity.class);
                    intent.putExtra("money", activity.money);
                    activity.startActivity(intent);
                }
                activity.finish();
            } else {
                activity.showToastMessage(json.optString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    final MoneyTradeCardAuthCodeActivity activity;
}
