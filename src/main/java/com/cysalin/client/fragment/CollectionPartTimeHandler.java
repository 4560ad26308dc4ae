/*
 * Handler callback that, for any message it gets, tells the fragment's pull-to-refresh view that
 * refreshing is done; returning false lets the Handler's own handleMessage still run.
 */
package com.cysalin.client.fragment;

import android.os.Handler;
import android.os.Message;

class CollectionPartTimeHandler implements Handler.Callback {
    final CollectionPartTimeFragment fragment;

    CollectionPartTimeHandler(CollectionPartTimeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean handleMessage(Message msg) {
        fragment.refreshView.onRefreshComplete();
        return false;
    }
}
