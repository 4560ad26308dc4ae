/*
 * Ends the pull-to-refresh for any message it receives, whatever its what value. Returning false
 * lets the Handler's own handleMessage run as well.
 */
package com.cysalin.client.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 结束 刷新状态
 */
class EndorsementHandlerCallback implements Handler.Callback {

    final MyEndorsementActivity activity;

    EndorsementHandlerCallback(MyEndorsementActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        activity.refreshView.onRefreshComplete();
        return false;
    }
}
