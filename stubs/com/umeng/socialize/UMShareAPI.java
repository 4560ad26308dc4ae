/*
 * Stand-in for the Umeng social SDK's UMShareAPI. No platform is reached: signing in and asking
 * for the profile both hand the listener, on the main thread, a user's platform info made from
 * the platform's name (openid, access_token, unionid, nickname, headimgurl).
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class UMShareAPI {

    private static final int ACTION_AUTHORIZE = 0;
    private static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI instance;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        deliver(platform, ACTION_AUTHORIZE, listener);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        deliver(platform, ACTION_GET_PROFILE, listener);
    }

    /** The platforms' own screens are never opened, so there is no result to take. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private void deliver(final SHARE_MEDIA platform, final int action, final UMAuthListener listener) {
        String name = platform.name().toLowerCase(Locale.US);
        final Map<String, String> data = new HashMap<String, String>();
        data.put("openid", "openid_" + name);
        data.put("access_token", "access_token_" + name);
        data.put("unionid", "unionid_" + name);
        data.put("nickname", name + "_user");
        data.put("headimgurl", "http://localhost/" + name + "/headimg.png");
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, action, data);
            }
        });
    }
}
