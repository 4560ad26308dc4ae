package com.cysalin.client.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.aj;
import android.support.v4.app.at;

import com.cysalin.client.fragment.BaseFragment;

import java.util.ArrayList;

/**
 * 我的兼职适配器
 */
public class MyPartTimePagerAdapter extends at {

    private static final String TAG = "MyPartTimePagerAdapter";

    private ArrayList<BaseFragment> fragments;

    /**
     * Titles are indexed by page position, so there must be at least as many titles as fragments.
     */
    private String[] titles = {"全部", "已录用", "已结算",};

    public MyPartTimePagerAdapter(aj fm, ArrayList<BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment a(int position) {
        return fragments.get(position);
    }

    @Override
    public int b() {
        return fragments.size();
    }

    @Override
    public CharSequence c(int position) {
        return titles[position];
    }
}
