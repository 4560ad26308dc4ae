/*
 * First step of third-party login. On authorization success it disables casual browsing, shows
 * loading, keeps the openid and access token in the activity and requests the platform's user
 * info, which authListener turns into a login request; failure or cancel restores the screen
 * through resetWaitState.
 */
package com.cysalin.client.activity;

import com.umeng.socialize.UMAuthListener;

import com.cysalin.client.util.CommonUtil;
import com.cysalin.client.util.Logger;

import java.util.Map;

class WeixinAuthListener implements UMAuthListener {
    final WelcomeActivity activity;

    WeixinAuthListener(final WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(com.umeng.socialize.bean.SHARE_MEDIA genericPlatform, int action, Map<String, String> data) {
        // 只记录字段名，不把令牌写进日志
        Logger.e("WelcomeActivity", "data == " + (data == null ? null : data.keySet()));
        activity.casualLookView.setEnabled(false);
        activity.showLoading();
        // authInProgress lets only the first completion through; repeated callbacks stop after
        // showing loading.
        if (!activity.authInProgress) {
            activity.authInProgress = true;
            activity.pendingText = data.get("openid");
            // An empty openid stops the flow before the token is read or user info is requested.
            if (CommonUtil.isEmpty(activity.pendingText)) {
                Logger.e("WelcomeActivity", "Authorize fail");
                activity.authInProgress = false;
                activity.resetWaitState();
                return;
            }
            activity.pendingTextSecond = data.get("access_token");
            activity.shareApi.getPlatformInfo(activity, genericPlatform, activity.authListener);
        }
    }

    @Override
    public void onError(com.umeng.socialize.bean.SHARE_MEDIA genericPlatform, int action, Throwable t) {
        Logger.e("WelcomeActivity", "Authorize fail");
        activity.resetWaitState();
    }

    @Override
    public void onCancel(com.umeng.socialize.bean.SHARE_MEDIA genericPlatform, int action) {
        Logger.e("WelcomeActivity", "Authorize cancel");
        activity.resetWaitState();
    }
}
