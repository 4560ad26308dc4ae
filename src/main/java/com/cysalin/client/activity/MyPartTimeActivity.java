/*
 * Hosts three MyPartTimeFragment pages, indexes 0 to 2, in a ViewPager driven by a sliding tab
 * strip. findViews finds the pager and the strip, initView builds the fragments and the
 * adapter, and initData asks the first fragment to load; each step relies on the one before it.
 * Activity results with code 100 are forwarded to the fragment whose index arrives in the "pager"
 * extra.
 */
package com.cysalin.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;

import com.cysalin.client.R;
import com.cysalin.client.adapter.MyPartTimePagerAdapter;
import com.cysalin.client.fragment.BaseFragment;
import com.cysalin.client.fragment.MyPartTimeFragment;
import com.cysalin.client.widge.PagerSlidingTab;

import java.util.ArrayList;

public class MyPartTimeActivity extends BaseActivity{

    private static final String TAG = "MyPartTimeActivity";
    private PagerSlidingTab tabStrip;
    private static final int TAB_0 = 0;
    private static final int TAB_1 = 1;
    private static final int TAB_2 = 2;
    private ViewPager viewPager;
    /**
     * The list order matches the TAB constants, and it is also the index expected in the "pager"
     * result extra.
     */
    ArrayList<BaseFragment> fragments;

    private void findViews() {
        tabStrip = (PagerSlidingTab) findViewById(R.id.pagerSlidingTab);
        viewPager = (ViewPager) findViewById(R.id.viewpager_my_part_time);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_part_time);
        findViews();
        initView();
        initData();
    }

    @Override
    public void initView() {
        setTitle("我的兼职");
        enableLeftTitleClick();
        hideTitleBottomLine();

        fragments = new ArrayList<BaseFragment>();
        fragments.add(new MyPartTimeFragment(TAB_0));
        fragments.add(new MyPartTimeFragment(TAB_1));
        fragments.add(new MyPartTimeFragment(TAB_2));
        MyPartTimePagerAdapter adapter = new MyPartTimePagerAdapter(getSupportFragmentManager(), fragments);
        // With three pages, a limit of 2 keeps both other pages alive from any position, so no
        // fragment is torn down while swiping.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(adapter);

        tabStrip.setViewPager(viewPager);
        tabStrip.setOnPageChangeListener(new PartTimePageChangeListener(MyPartTimeActivity.this));
    }

    @Override
    public void initData() {
        // Only the first tab is triggered here; the other fragments are not told to pull down by
        // this activity.
        MyPartTimeFragment fragment = (MyPartTimeFragment) fragments.get(0);
        fragment.initData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with any other code, or without a "pager" extra (default -1), are ignored. A
        // pager value must be 0, 1 or 2 to address a fragment.
        if(resultCode == 100){
            if(data!=null){
                int pager = data.getExtras().getInt("pager",-1);
                if(pager!=-1){
                    fragments.get(pager).onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }
}
