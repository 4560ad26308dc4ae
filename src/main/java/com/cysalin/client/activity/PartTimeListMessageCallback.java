package com.cysalin.client.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Handler callback that runs jobListView.onRefreshComplete for any message and returns false.
 */
class PartTimeListMessageCallback implements Handler.Callback {
    final PartTimeListActivity activity;

    PartTimeListMessageCallback(PartTimeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        activity.jobListView.onRefreshComplete();
        return false;
    }
}
