/*
 * Entry point for links opened from other apps. onCreate reads the intent's data string, hands a
 * non-empty one to handleExternalUrl and then always finishes, so the activity never stays open. A
 * zxup link carries a numeric route code as its host and an optional "url" query parameter, and
 * both go to ActivityRouter.route; code 1000 is only logged. Exceptions are logged and swallowed,
 * so a bad link just closes the activity.
 */
package com.cysalin.client.activity;

import android.net.Uri;
import android.os.Bundle;

import com.cysalin.client.util.ActivityRouter;
import com.cysalin.client.util.CommonUtil;
import com.cysalin.client.util.Logger;

/**
 * 外部程序调用入口
 */
public class ReceiveExternalCallActivity extends BaseActivity {

    private final static String TAG = "ReceiveExternalCallActivity";

    @Override
    protected void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Logger.e(TAG, "getAction = " + getIntent().getAction());
            Logger.e(TAG, "dataString = " + getIntent().getDataString());
            String dataString = getIntent().getDataString();
            if (!CommonUtil.isEmpty(dataString)) {
                handleExternalUrl(dataString);
            }
        } catch (Exception e) {
            Logger.e(TAG, "onCreate", e);
        }
        // Runs even after an exception, and after route has started whatever screen it opens.
        finish();
    }

    private void handleExternalUrl(String url) {
        try {
            Logger.e(TAG, "url = " + url);
            if (url.startsWith("zxup://")) {
                Uri uri = Uri.parse(url);
                String str_code = uri.getHost();
                int code;
                if (!CommonUtil.isEmpty(str_code)) {
                    code = Integer.valueOf(str_code);
                } else {
                    // An empty host still goes to the router, as code -100.
                    code = -100;
                }

                String openUrl = uri.getQueryParameter("url");
                String param = openUrl;
                // A missing "url" parameter becomes "" so the router never receives null.
                if (!CommonUtil.isEmpty(param)) {
                    openUrl = param;
                } else {
                    openUrl = "";
                }
                if (code == 1000) {
                    Logger.e(TAG, "title = " + uri.getQueryParameter("title")
                            + "\nurl = " + uri.getQueryParameter("url")
                            + "\ncontent = " + uri.getQueryParameter("content")
                            + "\npicUrl = " + uri.getQueryParameter("picUrl"));
                } else {
                    ActivityRouter.route(this, code, openUrl);
                }
            }
        } catch (Exception e) {
            Logger.e(TAG, "handleExternalUrl", e);
        }
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }

}
