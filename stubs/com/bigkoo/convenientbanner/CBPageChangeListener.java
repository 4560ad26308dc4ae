/*
 * Stand-in for ConvenientBanner's CBPageChangeListener: on each page selection it shows the
 * selected drawable (page_indicatorId[1]) on that page's dot and the normal one
 * (page_indicatorId[0]) on the others.
 */
package com.bigkoo.convenientbanner;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import java.util.ArrayList;

public class CBPageChangeListener implements ViewPager.OnPageChangeListener {

    private final ArrayList<ImageView> pointViews;
    private final int[] page_indicatorId;

    public CBPageChangeListener(ArrayList<ImageView> pointViews, int[] page_indicatorId) {
        this.pointViews = pointViews;
        this.page_indicatorId = page_indicatorId;
    }

    @Override
    public void onPageSelected(int index) {
        for (int i = 0; i < pointViews.size(); i++) {
            pointViews.get(i).setImageResource(page_indicatorId[i == index ? 1 : 0]);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
