package com.cysalin.client.widge;

import com.a.a.a_2;
import com.cysalin.client.model.UserSession;

class BalanceAnimListener implements a_2.a_3 {
    final HomeBalanceView owner;

    BalanceAnimListener(HomeBalanceView baseView) {
        owner = baseView;
    }

    @Override
    public void a(a_2 animation) {
    }

    @Override
    public void d(a_2 animation) {
    }

    @Override
    public void c(a_2 animation) {
    }

    @Override
    public void b(a_2 animation) {
        owner.progressRing.updateProgress(
                UserSession.social, UserSession.available);
    }
}
