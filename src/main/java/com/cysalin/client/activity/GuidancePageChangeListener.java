/*
 * Updates the guide pager's page indicator as the user swipes. On the last page the dot row is
 * hidden. On any other page, every dot is reset to the plain circle and the current page's dot is
 * drawn filled.
 */
package com.cysalin.client.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.cysalin.client.R;

class GuidancePageChangeListener implements ViewPager.OnPageChangeListener {

    final GuidanceActivity activity;

    GuidancePageChangeListener(GuidanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int i, float v, int ii) {

    }

    @Override
    public void onPageSelected(int i) {
        // The last page is at imageUrls.size() - 1. dotViews is indexed by page, so it needs an
        // entry for every page before the last.
        if (activity.imageUrls.size() - 1 == i) {//最后一个
            activity.indicatorLayout.setVisibility(View.GONE);
        }else {
            activity.indicatorLayout.setVisibility(View.VISIBLE);
            ImageView dot = (ImageView) activity.dotViews.get(i);
            for (int ii=0; ii<activity.dotViews.size(); ii++){
                ImageView iv = (ImageView) activity.dotViews.get(ii);
                iv.setImageResource(R.drawable.circle_20_black_bg);
            }
            dot.setImageResource(R.drawable.dot_black);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
