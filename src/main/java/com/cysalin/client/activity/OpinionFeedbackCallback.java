/*
 * Handles the reply to a feedback submission. On success it shows a toast and closes the screen, a
 * non-OK code shows the server's msg, and a body that is not valid JSON shows a generic failure
 * toast.
 */
package com.cysalin.client.activity;

import com.cysalin.client.util.HttpCallback;
import com.cysalin.client.util.HttpUtil;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

class OpinionFeedbackCallback extends HttpCallback {
    final OpinionFeedbackActivity activity;

    OpinionFeedbackCallback(OpinionFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(int connection, String response) {
        activity.dismissLoading();
        // submitting is cleared before parsing, so a new submission is allowed after any reply,
        // whatever its outcome.
        activity.submitting = false;
        try {
            JSONObject json = new JSONObject(response);
            String code = json.optString("code");
            if (HttpUtil.ResultCode.OK.code.equals(code)) {
                activity.showToastMessage("意见反馈成功！");
                activity.finish();
            } else {
                activity.showToastMessage(json.optString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            activity.showToastMessage("意见反馈失败，请稍后重试！");
        }
    }

    @Override
    public void onError(int connection, Request error, Exception cause) {
        activity.dismissLoading();
        // A network error only resets loading and the flag, and shows no message to the user.
        activity.submitting = false;
    }
}
