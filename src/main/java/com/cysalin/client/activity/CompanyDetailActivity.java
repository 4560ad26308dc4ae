/*
 * Shows a company page with two tabs, each backed by its own fragment instance, and swaps the
 * fragment in the container when the indicator reports a tab selection. The fragment list must
 * exist before the first showFragment call, which is why onCreate builds it first.
 */
package com.cysalin.client.activity;

import android.os.Bundle;

import com.cysalin.client.R;
import com.cysalin.client.fragment.BaseFragment;
import com.cysalin.client.fragment.CompanySynopysisFragment;
import com.cysalin.client.widge.SimpleViewPagerIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 公司详情页面
 */
public class CompanyDetailActivity extends BaseActivity implements SimpleViewPagerIndicator.OnTabSelectedListener {

    private static final String TAG = "CompanyDetailActivity";
    private SimpleViewPagerIndicator indicator;
    /**
     * The title count matches the two fragments; an index past the end would make fragments.get
     * throw.
     */
    private String[] titles = {"\u516c\u53f8\u7b80\u4ecb", "\u5728\u62db\u804c\u4f4d"};
    private int currentIndex = 0;
    private List<BaseFragment> fragments;

    @Override
    protected void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_detail);
        createFragments();
        initView();
        showFragment(currentIndex);
    }

    @Override
    public void initView() {
        indicator = (SimpleViewPagerIndicator) findViewById(R.id.id_stickynavlayout_indicator);
        indicator.setTitles(titles, currentIndex);
        indicator.setSelectListener(this);
    }

    @Override
    public void initData() {
    }

    private void createFragments() {
        fragments = new ArrayList<BaseFragment>();
        fragments.add(new CompanySynopysisFragment());
        fragments.add(new CompanySynopysisFragment());
    }

    @Override
    public void onSelect(int index) {
        showFragment(index);
    }

    /**
     * Replaces the container's content only when the chosen fragment is not already added, so
     * selecting the shown tab again does nothing. commitAllowingStateLoss lets the commit go
     * through even after state has been saved.
     */
    private void showFragment(int index) {
        android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (!fragments.get(index).isAdded()) {
            transaction.replace(R.id.id_stickynavlayout_viewpager, fragments.get(index)).commitAllowingStateLoss();
        }
    }
}
