/*
 * Handles the price reply: it hides loading, parses the body into the activity, rebuilds the
 * cards, reselects the saved page and stores the price value, then schedules delayed handler
 * messages whose timing depends on approval.
 */
package com.cysalin.client.activity;

import com.cysalin.client.model.UserSession;
import com.cysalin.client.util.HttpCallback;
import com.cysalin.client.util.PrefsHelper;

class PriceDataCallback extends HttpCallback {
    final UPriceNewActivity activity;

    PriceDataCallback(final UPriceNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(int code, String response) {
        activity.dismissLoading();
        activity.parseApproveData(response);
        activity.refreshCards();
        activity.pager.setCurrentItem(activity.selectedIndex);
        UserSession.setBodyPrice(activity, activity.priceInfo.getPriceValue());
        if (!activity.approved) {
            activity.handler.sendEmptyMessageDelayed(22, 300);
            activity.handler.sendEmptyMessageDelayed(11, 600);
            // The key is per user and defaults to true, so each user gets message 55 on the first
            // open only; after that the selected card's lock is hidden instead.
            boolean toDo = PrefsHelper.getBoolean(activity,
                    "isFirstTimeOpenUPrice" + UserSession.userId, true);
            if (toDo) {
                activity.handler.sendEmptyMessageDelayed(55, 300);
                PrefsHelper.putBoolean(activity,
                        "isFirstTimeOpenUPrice" + UserSession.userId, false);
            } else
                activity.cards.get(activity.selectedIndex).hideLock();
        } else {
            activity.handler.sendEmptyMessageDelayed(22, 600);
            activity.handler.sendEmptyMessageDelayed(11, 600);
            activity.handler.sendEmptyMessageDelayed(55, 1300);
        }
    }

    @Override
    public void onError(int code, okhttp3.Request request, Exception e) {
        // Errors only dismiss loading, so the cards and the pager stay as they were.
        activity.dismissLoading();
    }
}
