package com.cysalin.client.widge;

import android.os.Message;

class TickRunnable implements Runnable {
    final HomeBalanceView owner;

    TickRunnable(HomeBalanceView baseView) {
        owner = baseView;
    }

    @Override
    public void run() {
        if (owner.count >= 7000) {
            Message msg = new Message();
            msg.arg1 = owner.count + 1;
            owner.handler.sendEmptyMessage(0);
        }
    }
}
