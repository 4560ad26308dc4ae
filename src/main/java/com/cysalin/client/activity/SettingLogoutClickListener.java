/*
 * Logs the user out when the logout dialog is confirmed: it posts a logout request carrying the
 * session token, saves the phone number, wipes the session and stored credentials, closes the main
 * screen if one exists, and restarts at the welcome screen. The local logout does not wait for the
 * server's reply.
 */
package com.cysalin.client.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.cysalin.client.callback.OnDialogActionListener;
import com.cysalin.client.model.Constants;
import com.cysalin.client.model.UserSession;
import com.cysalin.client.util.HttpUtil;
import com.cysalin.client.util.PrefsHelper;

import org.json.JSONException;
import org.json.JSONObject;

class SettingLogoutClickListener implements OnDialogActionListener {

    final SettingActivity activity;

    SettingLogoutClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(Dialog dialog, View view) {

        JSONObject jsonObject = new JSONObject();
        try {
            // objId is the literal text "String"; data carries the user id.
            jsonObject.put("objId", "String");
            jsonObject.put("token", UserSession.token);
            jsonObject.put("data", UserSession.userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent with request code 0 through the activity's loginCallback while the token is still
        // in the session.
        HttpUtil.init(activity.loginCallback).sendJson(0, Constants.URL_LOGOUT, jsonObject);
        // The phone is saved before UserSession.clear, so it is read while the session still holds
        // it and stays in preferences after logout.
        PrefsHelper.putString(activity, "user_phone", UserSession.phone);
        UserSession.clear();
        PrefsHelper.remove(activity, "user_id");
        PrefsHelper.remove(activity, "token");
        dialog.cancel();
        // MainNewActivity.instance is a static reference and is finished only when it is non-null.
        if (MainNewActivity.instance != null) {
            MainNewActivity.instance.finish();
        }
        Intent intent = new Intent(activity, WelcomeActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
