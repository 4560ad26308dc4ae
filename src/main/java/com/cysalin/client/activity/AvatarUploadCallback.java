/*
 * Finishes an avatar upload. On a reply it hides the loading indicator, deletes the old avatar's
 * disk-cache file and then passes the raw reply to the info screen. On error it only hides the
 * indicator.
 */
package com.cysalin.client.activity;

import java.io.File;

import com.cysalin.client.model.UserSession;
import com.cysalin.client.util.HttpCallback;
import com.cysalin.client.util.Logger;

/**
 * 修改头像 请求回调
 */
class AvatarUploadCallback extends HttpCallback {

    final MyInfoActivity activity;

    AvatarUploadCallback(MyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(int requestId, String response) {
        activity.dismissLoading();
        // The cache file is looked up by the current UserSession.avatar URL. Deleting it before
        // handleAvatarResponse means a later load of that URL cannot come from disk.
        String filepath = com.nostra13.universalimageloader.core.ImageLoader.getInstance().getDiscCache()
                .get(UserSession.avatar).getPath();
        Logger.e("MyInfoActivity", filepath);
        File f = new File(filepath);
        if (f.exists()) {
            f.delete();
        }
        activity.handleAvatarResponse(response);
    }

    @Override
    public void onError(int requestId, okhttp3.Request error, Exception exception) {
        activity.dismissLoading();
    }

}
