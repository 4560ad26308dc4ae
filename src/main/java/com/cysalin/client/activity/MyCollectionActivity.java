/*
 * Shows the collection screen: three CollectionPartTimeFragment pages sit in a NoScrollViewPager,
 * linked to a PagerSlidingTab. onCreate looks up the views, builds the pager in initView, then
 * loads data for the first fragment only. Page changes go to CollectionPageChangeListener, which
 * is built with this activity.
 */
package com.cysalin.client.activity;

import android.os.Bundle;

import com.cysalin.client.R;
import com.cysalin.client.adapter.CollectionPagerAdapter;
import com.cysalin.client.fragment.BaseFragment;
import com.cysalin.client.fragment.CollectionPartTimeFragment;
import com.cysalin.client.widge.NoScrollViewPager;
import com.cysalin.client.widge.PagerSlidingTab;

import java.util.ArrayList;

/**
 * 我的收藏界面
 */
public class MyCollectionActivity extends BaseActivity {

    private static final String TAG = "MyCollectionActivity";

    private PagerSlidingTab tabStrip;
    private NoScrollViewPager viewPager;
    /**
     * Created in initView; initData indexes it, so initView must run first.
     */
    ArrayList<BaseFragment> fragments;

    private void findViews() {
        tabStrip = (PagerSlidingTab) findViewById(R.id.pagerSlidingTab);
        viewPager = (NoScrollViewPager) findViewById(R.id.viewpager_my_collection);
    }

    @Override
    protected void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection);
        findViews();
        initView();
        initData();
    }

    @Override
    public void initView() {
        setTitle("我的收藏");
        enableLeftTitleClick();
        hideTitleBottomLine();
        fragments = new ArrayList<BaseFragment>();
        fragments.add(new CollectionPartTimeFragment());
        fragments.add(new CollectionPartTimeFragment());
        fragments.add(new CollectionPartTimeFragment());
        CollectionPagerAdapter adapter = new CollectionPagerAdapter(getSupportFragmentManager(), fragments);
        // A limit of size - 1 = 2 keeps all three pages in memory, so switching tabs does not
        // recreate them.
        viewPager.setOffscreenPageLimit(fragments.size() - 1);
        viewPager.setAdapter(adapter);
        tabStrip.setViewPager(viewPager);
        // The page-change listener is set on the tab strip, not directly on the pager.
        tabStrip.setOnPageChangeListener(new CollectionPageChangeListener(this));
    }

    @Override
    public void initData() {
        // Only the first page is loaded here; the other pages are not loaded in this class.
        fragments.get(0).initData();
    }

}
