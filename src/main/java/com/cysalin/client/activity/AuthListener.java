/*
 * Second step of third-party login. With the platform user info it builds a JSON login body from
 * the stored openid and token plus avatar, unionid and nickname, and sends it with networkCallback
 * to the login URL; missing info produces a toast, and failure or cancel restores the screen.
 */
package com.cysalin.client.activity;

import com.umeng.socialize.UMAuthListener;

import com.cysalin.client.model.Constants;
import com.cysalin.client.util.HttpUtil;
import com.cysalin.client.util.Logger;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class AuthListener implements UMAuthListener {
    final WelcomeActivity activity;

    AuthListener(final WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(com.umeng.socialize.bean.SHARE_MEDIA genericPlatform, int action, Map<String, String> data) {
        // 只记录字段名，不把用户资料写进日志
        Logger.e("WelcomeActivity", "data == " + (data == null ? null : data.keySet()));
        if (null == data) {
            activity.showToastMessage("获取用户信息失败，请重新登陆");
        } else {
            JSONObject param = new JSONObject();
            try {
                param.put("phone", "");
                param.put("pwd", "");
                // pendingText and pendingTextSecond must already hold the openid and access token
                // set by WeixinAuthListener; otherwise those keys are left out, since
                // JSONObject.put with null removes the name.
                param.put("openid", activity.pendingText);
                param.put("avatar", data.get("headimgurl"));
                param.put("access_token", activity.pendingTextSecond);
                param.put("module", 0);
                // Keys missing from data come back null and so are simply omitted from the body.
                param.put("unionid", data.get("unionid"));
                param.put("userNickName", data.get("nickname"));
                HttpUtil.init(activity.networkCallback).sendWithToken(
                        0, Constants.URL_LOGIN_WEIXIN, "UserInfoVO",
                        param);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onError(com.umeng.socialize.bean.SHARE_MEDIA genericPlatform, int action, Throwable t) {
        Logger.e("WelcomeActivity", "登录失败");
        activity.resetWaitState();
    }

    @Override
    public void onCancel(com.umeng.socialize.bean.SHARE_MEDIA genericPlatform, int action) {
        Logger.e("WelcomeActivity", "取消登录");
        activity.resetWaitState();
    }
}
