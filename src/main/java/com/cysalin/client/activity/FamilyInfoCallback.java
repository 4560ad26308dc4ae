package com.cysalin.client.activity;

import okhttp3.Request;

import com.cysalin.client.util.HttpCallback;

/**
 * Routes replies on the family info screen: id 0 is the form submit and id 1 the load of saved data.
 */
class FamilyInfoCallback extends HttpCallback {

    final FamilyInfoActivity activity;

    FamilyInfoCallback(FamilyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(int requestId, String data) {
        activity.dismissLoading();
        switch (requestId) {
            case 0:
                activity.handleSubmitResponse(data);
                break;
            case 1:
                activity.handleUserInfoResponse(data);
                break;
        }
    }

    @Override
    public void onError(int requestId, Request error, Exception e) {
        activity.dismissLoading();
    }
}
