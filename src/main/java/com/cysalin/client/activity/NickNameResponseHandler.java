/*
 * Handles the nickname-change reply for ModifyNickNameActivity. Loading is dismissed on every
 * outcome. Success needs both an OK code and a data value of "true"; only then is
 * UserSession.userNickName updated and the screen finished, and any other reply shows the server's
 * msg.
 */
package com.cysalin.client.activity;

import com.cysalin.client.model.UserSession;
import com.cysalin.client.util.HttpCallback;
import com.cysalin.client.util.HttpUtil.ResultCode;

import org.json.JSONException;
import org.json.JSONObject;

class NickNameResponseHandler extends HttpCallback {
    NickNameResponseHandler(ModifyNickNameActivity activity) {
        this.activity = activity;
    }

    public void onError(int requestCode, okhttp3.Request error, Exception e) {
        activity.dismissLoading();
    }

    public void onResponse(int requestCode, String response) {
        activity.dismissLoading();
        try {
            final JSONObject json = new JSONObject(response);
            if (ResultCode.OK.code.equals(json.optString("code"))) {
                final String retData = json.optString("data");
                if ("true".equals(retData)) {
                    // The name is read from the edit field when the reply arrives, so whatever the
                    // field holds at that moment is what gets stored.
                    UserSession.userNickName = activity.nickNameEdit.getText().toString();
                    activity.finish();
                } else activity.showToastMessage(json.optString("msg"));
            } else activity.showToastMessage(json.optString("msg"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    final ModifyNickNameActivity activity;
}
