/*
 * Supplies a ViewPager with the given fragments in list order and titles each page by position
 * from a fixed three-entry array, so the page count follows the fragment list while the titles do
 * not.
 */
package com.cysalin.client.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.cysalin.client.fragment.BaseFragment;

import java.util.ArrayList;

public class CollectionPagerAdapter extends FragmentPagerAdapter{

    private final static String TAG = "MyCollectionPagerAdapter";
    private ArrayList<BaseFragment> fragments;
    /**
     * Only three titles exist, so a fourth fragment would make getPageTitle throw at position 3.
     */
    private String[] titles = new String[]{ "商铺", "商品", "活动" };

    public CollectionPagerAdapter(FragmentManager fm, ArrayList<BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Position indexes the caller's list directly, so the list must not shrink while the pager
        // shows it.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
