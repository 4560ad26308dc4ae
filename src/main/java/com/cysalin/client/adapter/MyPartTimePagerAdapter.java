/*
 * Supplies a fixed list of fragments to a ViewPager and gives each page a title from a fixed array
 * by the same index.
 */
package com.cysalin.client.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.cysalin.client.fragment.BaseFragment;

import java.util.ArrayList;

/**
 * 我的兼职适配器
 */
public class MyPartTimePagerAdapter extends FragmentPagerAdapter {

    private static final String TAG = "MyPartTimePagerAdapter";

    private ArrayList<BaseFragment> fragments;

    /**
     * Titles are looked up by page position, so there must be at least as many titles as
     * fragments. A fourth fragment would make getPageTitle(3) throw
     * ArrayIndexOutOfBoundsException.
     */
    private String[] titles = {"全部", "已录用", "已结算",};

    public MyPartTimePagerAdapter(FragmentManager fm, ArrayList<BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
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
