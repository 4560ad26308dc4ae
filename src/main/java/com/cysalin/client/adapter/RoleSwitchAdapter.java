/*
 * Supplies a ViewPager with fragments from a list given at construction, one page per fragment in
 * list order.
 */
package com.cysalin.client.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class RoleSwitchAdapter extends FragmentPagerAdapter {

    private static final String TAG = RoleSwitchAdapter.class.getSimpleName();
    private List<Fragment> fragments;

    /**
     * getItem and getCount read the fragment list, which only the two-argument constructor sets.
     */
    public RoleSwitchAdapter(FragmentManager fm) {
        super(fm);
    }

    public RoleSwitchAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm);
        fragments = list;
    }


    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

}
