/*
 * Handles trading-record page replies: it hides the loading indicator, hands the body to the
 * activity to parse, shows the empty view when no records exist, ends the pull-to-refresh state
 * and refreshes the list.
 */
package com.cysalin.client.activity;

import android.view.View;

import com.cysalin.client.util.HttpCallback;

import okhttp3.Request;

class TradingRecordCallback extends HttpCallback {

    final TradingRecordActivity activity;

    TradingRecordCallback(TradingRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(int responseCode, String response) {
        activity.dismissLoading();
        activity.handleResponse(response);
        // The empty view is only shown here, never hidden.
        if (activity.records.size() <= 0) {
            activity.nullRecordView.setVisibility(View.VISIBLE);
        }
        activity.listView.onRefreshComplete();
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(int errorCode, Request errorCoder, Exception e) {
        activity.dismissLoading();
        activity.showToastMessage("网络连接有问题，请稍后再试");
        // Ending the refresh on error stops the pull indicator from spinning.
        activity.listView.onRefreshComplete();
    }
}
