/*
 * Routes XueDaiBaoActivity's replies by request code: 0 is account info for handleAccountInfo and
 * 1 is the buy result for showBuyResult. Other codes and failed requests only hide the loading
 * view.
 */
package com.cysalin.client.activity;

import com.cysalin.client.util.HttpCallback;
import okhttp3.Request;

class XueDaiBaoCallback extends HttpCallback {

    final XueDaiBaoActivity activity;

    XueDaiBaoCallback(XueDaiBaoActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onResponse(int requestCode, String json) {
        activity.dismissLoading();
        if (requestCode == 0) {
            activity.handleAccountInfo(json);
        } else if (requestCode == 1) {
            XueDaiBaoActivity.showBuyResult(activity, json);
        }
    }

    @Override
    public void onError(int context, Request error, Exception e) {
        activity.dismissLoading();
    }
}
