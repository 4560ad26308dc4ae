/*
 * Finishes login from the server reply. On the OK code it resets the session, stores the token and
 * user data, registers the user id as push alias with the tag callback, saves the token to
 * preferences and replaces the welcome screen with the main screen; any other code toasts the
 * server's msg.
 */
package com.cysalin.client.activity;

import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.cysalin.client.model.UserSession;
import com.cysalin.client.util.HttpCallback;
import com.cysalin.client.util.HttpUtil;
import com.cysalin.client.util.JsonUtil;
import com.cysalin.client.util.PrefsHelper;

import org.json.JSONException;
import org.json.JSONObject;

class WelcomeNetworkCallback extends HttpCallback {

    /**
     * The Activity Instance
     */
    final WelcomeActivity activity;

    /**
     * Instantiates a new Welcome network callback.
     *
     * @param activity the activity
     */
    WelcomeNetworkCallback(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(int code, String response) {
        // resetWaitState runs first for every reply, and again on error, so the welcome screen is
        // restored before any navigation.
        activity.resetWaitState();
        try {
            JSONObject result = new JSONObject(response);
            if (HttpUtil.ResultCode.OK.code.equals(result
                    .optString("code"))) {
                UserSession.clear();
                // save user info
                UserSession.token = result.optString("token");
                JsonUtil.saveUserInfo(activity, result.optJSONObject("data"));
                // set alias name
                JPushInterface.setAliasAndTags(activity,
                        UserSession.userId, null,
                        activity.tagAliasCallback);
                PrefsHelper.putString(activity, "token",
                        result.optString("token"));

                // redirect to main activity
                activity.startActivity(new Intent(activity,
                        MainNewActivity.class));
                // finish removes the welcome screen, so back from the main screen does not return
                // to it.
                activity.finish();
            } else {
                // show error msg
                activity.showToastMessage(result.optString("msg"));
            }
        } catch (JSONException e) {
            // Malformed JSON is logged and reported to the user; the screen was already restored above.
            e.printStackTrace();
            activity.showToastMessage("数据解析失败");
        }
    }

    @Override
    public void onError(int code, okhttp3.Request request, Exception e) {
        activity.resetWaitState();
    }
}
