/*
 * Handles the guide screen's start button. It opens either the welcome screen or the main screen,
 * then finishes the guide so Back does not return to it.
 */
package com.cysalin.client.activity;

import android.content.Intent;
import android.view.View;

import com.cysalin.client.model.UserSession;
import com.cysalin.client.util.CommonUtil;

class GuidanceStartClickListener implements View.OnClickListener {

    final GuidanceActivity activity;

    GuidanceStartClickListener(GuidanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The main screen is chosen only when debugMode is on and UserSession holds both a token
        // and a phone; every other case opens the welcome screen.
        if (!MyApplication.getInstance().debugMode || CommonUtil.isEmpty(UserSession.token) || CommonUtil.isEmpty(UserSession.phone)) {
            //没有登录，先去登录
            activity.startActivity(new Intent(activity, WelcomeActivity.class));
            activity.finish();
        }else {//已经登录过，去主页
            activity.startActivity(new Intent(activity, MainNewActivity.class));
            activity.finish();
        }
    }
}
