/*
 * Closes the loading indicator and passes the commodity list response to the activity for parsing.
 * On error it only closes the loading indicator.
 */
package com.cysalin.client.activity;

import com.cysalin.client.util.HttpCallback;

import okhttp3.Request;

/**
 * 请求商品列表返回
 */
class CommodityUnwindCallback extends HttpCallback {

    final CommodityUnwindActivity activity;

    CommodityUnwindCallback(CommodityUnwindActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onResponse(int what, String response) {
        activity.dismissLoading();
        activity.handleShopResponse(response);
    }

    @Override
    public void onError(int what, Request error, Exception e) {
        activity.dismissLoading();
    }
}
