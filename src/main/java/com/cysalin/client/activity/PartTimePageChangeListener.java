/*
 * Reloads a part-time tab each time it is selected by calling initData on the fragment at that
 * position. Unlike the investment tabs, there is no one-shot flag.
 */
package com.cysalin.client.activity;

import android.support.v4.view.ViewPager;

import com.cysalin.client.fragment.MyPartTimeFragment;

/**
 * 爱兼职 滑动刷新
 */
class PartTimePageChangeListener implements
        ViewPager.OnPageChangeListener {

    final MyPartTimeActivity activity;

    PartTimePageChangeListener(MyPartTimeActivity activity) {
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
        // Each entry in fragments must be a MyPartTimeFragment, or this cast throws
        // ClassCastException.
        MyPartTimeFragment fragment = (MyPartTimeFragment) activity.fragments
                .get(position);
        fragment.initData();
    }

}
