/*
 * Handles replies for the newer current-bill screen: id 100 carries the balance and id 101 the
 * bill list. Any error swaps the content for the refresh view.
 */
package com.cysalin.client.activity;

import android.view.View;

import okhttp3.Request;

import com.cysalin.client.util.HttpCallback;

class CurrentBillNewCallback extends HttpCallback {

    final CurrentBillNewActivity activity;

    CurrentBillNewCallback(CurrentBillNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(int requestId, String data) {
        // A reply of either id hides the refresh view, but only the balance reply dismisses the
        // loading indicator here.
        activity.refreshView.setVisibility(View.GONE);
        switch (requestId) {
            case 100:
                activity.dismissLoading();
                activity.parseBalance(data);
                break;
            case 101:
                activity.parseBillList(data);
                break;
        }
    }

    @Override
    public void onError(int requestId, Request error, Exception e) {
        activity.dismissLoading();
        // Both the empty-list view and the bill scroll view are hidden, so only the refresh view
        // remains visible.
        activity.refreshView.setVisibility(View.VISIBLE);
        activity.emptyBillView.setVisibility(View.GONE);
        activity.billScrollView.setVisibility(View.GONE);
    }
}
