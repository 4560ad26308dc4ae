package com.cysalin.client.activity;

import http.RequestError;

import com.cysalin.client.util.HttpCallback;

/**
 * Routes replies on the family info screen: id 0 loads user info and id 1 submits the form.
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
                activity.handleUserInfoResponse(data);
                break;
            case 1:
                activity.handleSubmitResponse(data);
                break;
        }
    }

    @Override
    public void onError(int requestId, RequestError error, Exception e) {
        activity.dismissLoading();
    }
}
