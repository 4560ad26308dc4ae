/*
 * Parses the app-initialisation reply and, only when its code is OK and it carries a "data" key,
 * resets the shared user session. It switches the application's debugMode on, clears UserSession,
 * saves user info from the data object unless data reads "false", and stores the token in
 * UserSession and in preferences under "token". Other codes, replies without "data", malformed
 * JSON and network errors leave all state as it was.
 */
package com.cysalin.client.activity;

import com.cysalin.client.util.HttpCallback;
import com.cysalin.client.util.HttpUtil.ResultCode;

import org.json.JSONException;
import org.json.JSONObject;

class AppInitResponseHandler
        extends HttpCallback {

    AppInitResponseHandler(MyApplication application) {
        this.application = application;
    }

    public void onResponse(int requestCode, String response) {
        try {
            final JSONObject json = new JSONObject(response);
            if (ResultCode.OK.code.equals(json.optString("code"))) {
                if (json.has("data")) {
                    application.debugMode = true;
                    com.cysalin.client.model.UserSession.clear();
                    final String loginData = json.optString("data");
                    // optString returns the text form of the value, so both a JSON false and the
                    // string "false" skip saving user info, while the token is still stored below.
                    if (!"false".equals(loginData)) {
                        com.cysalin.client.util.JsonUtil.saveUserInfo(application, json.optJSONObject("data"));
                        com.cysalin.client.model.UserSession.token = json.optString("token");
                    }
                    com.cysalin.client.model.UserSession.token = json.optString("token");
                    com.cysalin.client.util.PrefsHelper.putString(application, "token", json.optString("token"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void onError(int requestCode, okhttp3.Request error, Exception e) {
    }

    final MyApplication application;
}
