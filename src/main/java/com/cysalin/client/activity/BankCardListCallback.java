/*
 * Hides the loading view and passes the raw reply to parseBankCards; a failed request only hides
 * loading and leaves the list as it was.
 */
package com.cysalin.client.activity;

import com.cysalin.client.util.HttpCallback;
import okhttp3.Request;

class BankCardListCallback extends HttpCallback {

    final BankCardListActivity activity;

    BankCardListCallback(BankCardListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(int requestCode, String json) {
        activity.dismissLoading();
        activity.parseBankCards(json);
    }

    @Override
    public void onError(int context, Request error, Exception e) {
        activity.dismissLoading();
    }
}
