package com.cysalin.client.widge;

import com.cysalin.client.util.HttpCallback;
import okhttp3.Request;

class NoOpCallback extends HttpCallback {
    final HomeThreeView owner;

    NoOpCallback(HomeThreeView baseView) {
        owner = baseView;
    }

    @Override
    public void onResponse(int code, String data) {
    }

    @Override
    public void onError(int code, Request error, Exception e) {
    }
}
