/*
 * Keeps a GoldLaysView's page indicator text in step with its pager, showing the selected page as
 * one-based "current/total". Scroll events are ignored.
 */
package com.cysalin.client.widge;

import android.support.v4.view.ViewPager;

class GoldLaysPageChangeListener implements ViewPager.OnPageChangeListener {
    final GoldLaysView goldLaysView;

    GoldLaysPageChangeListener(GoldLaysView goldLaysView) {
        this.goldLaysView = goldLaysView;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Position 0 out of 4 pages shows "1/4". pageCount is the value last computed in bindData.
        goldLaysView.pageIndicator.setText((position + 1) + "/" + this.goldLaysView.pageCount);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
