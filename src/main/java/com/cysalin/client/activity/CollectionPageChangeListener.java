package com.cysalin.client.activity;

import android.support.v4.view.ViewPager;

import com.cysalin.client.fragment.BaseFragment;

/**
 * 页面滑动刷新
 */
class CollectionPageChangeListener implements
        ViewPager.OnPageChangeListener {

    final MyCollectionActivity activity;

    CollectionPageChangeListener(MyCollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Selecting one of the first three pages makes that page's fragment reload through onPullDown.
     */
    @Override
    public void onPageSelected(int position) {
        switch (position) {
            // Each case casts fragments.get(position) to BaseFragment, so the first three entries
            // must be BaseFragment instances.
            case 0:
                ((BaseFragment) activity.fragments.get(position)).onPullDown();
                break;
            case 1:
                ((BaseFragment) activity.fragments.get(position)).onPullDown();
                break;
            case 2:
                ((BaseFragment) activity.fragments.get(position)).onPullDown();
                break;
            // Pages beyond index 2 are not refreshed on selection.
            default:
                break;
        }

    }

}
