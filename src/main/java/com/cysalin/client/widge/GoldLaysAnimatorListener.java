package com.cysalin.client.widge;

import android.view.View;

class GoldLaysAnimatorListener implements com.a.a.a_2.a_3 {
    final GoldLaysView goldLaysView;

    GoldLaysAnimatorListener(GoldLaysView goldLaysView) {
        this.goldLaysView = goldLaysView;
    }

    @Override
    public void a(com.a.a.a_2 animation) {

    }

    @Override
    public void b(com.a.a.a_2 animation) {
        // Hides the pager and indicator once the collapse fade finishes. This only runs from
        // collapse's listener.
        this.goldLaysView.pager.setVisibility(View.GONE);
        this.goldLaysView.pageIndicator.setVisibility(View.GONE);
    }

    @Override
    public void c(com.a.a.a_2 animation) {

    }

    @Override
    public void d(com.a.a.a_2 animation) {

    }
}
