package com.cysalin.client.widge;

import android.os.Handler;
import android.os.Message;

class TickHandler extends Handler {
    final HomeBalanceView owner;

    TickHandler(HomeBalanceView baseView) {
        owner = baseView;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        int count1 = msg.arg1;
        owner.countText.setText(String.valueOf(count1));
        owner.handler.postDelayed(owner.tickRunnable, 3);
    }
}
