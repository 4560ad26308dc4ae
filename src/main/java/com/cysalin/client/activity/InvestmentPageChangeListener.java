/*
 * Loads an investment tab's data when it is swiped to while the fragment's hasMore flag is set.
 * The flag acts as a one-shot guard, cleared right after initData.
 */
package com.cysalin.client.activity;

import android.support.v4.view.ViewPager;

import com.cysalin.client.fragment.MyInvestmentFragment;

/**
 *我的钱包理财 滑动刷新
 */
class InvestmentPageChangeListener implements ViewPager.OnPageChangeListener {

    final MyInvestmentActivity activity;

    InvestmentPageChangeListener(MyInvestmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        MyInvestmentFragment fragment = (MyInvestmentFragment) activity.fragments
                .get(position);
        if (fragment.hasMore) {
            fragment.initData();
            // Clearing hasMore makes later visits to the same tab skip reloading until something
            // sets the flag again.
            fragment.hasMore = false;
        }
    }

}
