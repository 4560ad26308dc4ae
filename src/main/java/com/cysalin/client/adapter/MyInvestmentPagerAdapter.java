package com.cysalin.client.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.cysalin.client.fragment.BaseFragment;

import java.util.ArrayList;

/**
 * 我的投资适配器
 */
public class MyInvestmentPagerAdapter extends FragmentPagerAdapter {

    private static final String TAG = "MyInvestmentPagerAdapter";

    private ArrayList<BaseFragment> fragments;

    /**
     * Titles are indexed by page position, so there must be at least as many titles as fragments.
     * A fourth fragment would make getPageTitle(3) go out of bounds.
     */
    private String[] titles = {"收益中", "投标中", "已结清",};


    public MyInvestmentPagerAdapter(FragmentManager fm, ArrayList<BaseFragment> fragments) {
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
