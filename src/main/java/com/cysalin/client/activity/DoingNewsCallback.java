/*
 * Sends news replies to the activity's handler after hiding the loading indicator.
 */
package com.cysalin.client.activity;

import okhttp3.Request;

import com.cysalin.client.util.HttpCallback;

class DoingNewsCallback extends HttpCallback {

    final DoingNewsActivity activity;

    DoingNewsCallback(DoingNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(int requestId, String data) {
        activity.dismissLoading();
        activity.handleNewsResponse(data);
    }

    @Override
    public void onError(int requestId, Request error, Exception e) {
        activity.dismissLoading();
        // On failure the pull-to-refresh list must also be told the refresh is over; otherwise it
        // stays in its refreshing state.
        activity.listView.onRefreshComplete();
    }
}
