/*
 * Keeps the price screen's page-indicator dots in step with the ViewPager: when a page is
 * selected, every dot is drawn as a gray ring and then the dot at that page's index as a black
 * circle.
 */
package com.cysalin.client.activity;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.cysalin.client.R;

class PriceTabChangeListener implements ViewPager.OnPageChangeListener {
    final UPriceNewActivity activity;

    PriceTabChangeListener(final UPriceNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Runs only after indicators exist and the price items are loaded, and position must match
        // an entry of indicators.
        if (activity.indicators.size() > 0 && activity.priceInfo.getPriceTiers() != null) {
            ImageView select = activity.indicators.get(position);
            // set other is not selected
            for (int i = 0; i < activity.indicators.size(); i++) {
                ImageView view = activity.indicators.get(i);
                view.setImageResource(R.drawable.indicator_ring_gray);
            }
            select.setImageResource(R.drawable.indicator_circle_black);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
