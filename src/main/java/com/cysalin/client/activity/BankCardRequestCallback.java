/*
 * Routes bank card screen replies by request id: 0 is the card list, 1 a delete result and 2 a
 * set-default result. Any other id is ignored once the loading indicator is hidden.
 */
package com.cysalin.client.activity;

import com.cysalin.client.util.HttpCallback;

/**
 * 银行卡列表请求处理回调
 */
class BankCardRequestCallback extends HttpCallback {

    final MyBankCardListActivity activity;

    BankCardRequestCallback(MyBankCardListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(int requestId, String response) {
        activity.dismissLoading();
        switch (requestId) {
            case 0:
                activity.parseCardList(response);
                break;
            case 1:
                activity.handleDeleteResult(response);
                break;
            case 2:
                activity.handleSetDefaultResult(response);
                break;

            default:
                break;
        }
    }

    /**
     * Errors only hide the indicator; nothing is shown to the user.
     */
    @Override
    public void onError(int requestId, okhttp3.Request error, Exception exception) {
        activity.dismissLoading();
    }

}
