/*
 * Reloads the collection screen's tabs as the user swipes. Selecting page 0, 1 or 2 calls initData
 * on the fragment at that index in the activity's fragments list, so each visit fetches again;
 * scroll events are ignored.
 */
package com.cysalin.client.activity;

import android.support.v4.view.ViewPager;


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
     * Selecting one of the first three pages makes that page's fragment reload through initData.
     */
    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                activity.fragments.get(position).initData();
                break;
            case 1:
                activity.fragments.get(position).initData();
                break;
            case 2:
                activity.fragments.get(position).initData();
                break;
            // Positions beyond 2 trigger no reload, so such a page keeps whatever it last loaded.
            default:
                break;
        }

    }

}
