package com.cysalin.client.widge;

import android.view.View;

class AdClickListener2 implements View.OnClickListener {
    final AdLoopView2 owner;

    AdClickListener2(AdLoopView2 distributeAdViewPager) {
        owner = distributeAdViewPager;
    }

    @Override
    public void onClick(View v) {
    }
}
