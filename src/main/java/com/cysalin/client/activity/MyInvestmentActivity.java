/*
 * Shows the user's investments as three MyInvestmentFragment tabs, indices 0 to 2, in a ViewPager
 * driven by PagerSlidingTab. onCreate looks up the views and builds the pager. initData then posts
 * one request for the overall figures and starts the first fragment's own loading. Responses go to
 * InvestmentRequestCallback, which is built with this activity.
 */
package com.cysalin.client.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.cysalin.client.R;
import com.cysalin.client.adapter.MyInvestmentPagerAdapter;
import com.cysalin.client.fragment.BaseFragment;
import com.cysalin.client.fragment.MyInvestmentFragment;
import com.cysalin.client.model.Constants;
import com.cysalin.client.model.UserSession;
import com.cysalin.client.util.HttpCallback;
import com.cysalin.client.util.HttpUtil;
import com.cysalin.client.widge.PagerSlidingTab;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的投资
 */
public class MyInvestmentActivity extends BaseActivity{
	private static final String TAG = MyInvestmentActivity.class.getSimpleName();
	TextView totalText;	// 资产总额
	private ViewPager viewPager;
	private PagerSlidingTab tabs;
	ArrayList<BaseFragment> fragments;
	
	HttpCallback responseListener = new InvestmentRequestCallback(this);
	
	
	/**初始化控件*/
	private void findViews() {
		totalText = (TextView) findViewById(R.id.textView_total);
		
		viewPager = (ViewPager) findViewById(R.id.viewpager_my_investment);
		tabs = (PagerSlidingTab) findViewById(R.id.pagerSlidingTab);
	}

	@Override
	protected void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_investment);
		// findViews must run first, since initView uses viewPager and tabs.
		findViews();
		initView();
		initData();
	}

	@Override
	public void initView() {
		setTitle("我的投资");
		enableLeftTitleClick();
		
		fragments = new ArrayList<BaseFragment>();
		fragments.add(new MyInvestmentFragment(0));
		fragments.add(new MyInvestmentFragment(1));
		fragments.add(new MyInvestmentFragment(2));
		MyInvestmentPagerAdapter pagerAdapter = new MyInvestmentPagerAdapter(getSupportFragmentManager(), fragments);
		// A limit of 2 keeps all three pages alive beside any selected page, so switching tabs
		// does not recreate fragments.
		viewPager.setOffscreenPageLimit(2);
		viewPager.setAdapter(pagerAdapter);
		tabs.setViewPager(viewPager);
		tabs.setOnPageChangeListener(new InvestmentPageChangeListener(this));
	}
	
	/**获取全部列表*/
	@Override
	public void initData() {
		JSONObject content = new JSONObject();
		try {
			content.put("userid", UserSession.userId);
			// The summary request asks for status 0, page 1.
			content.put("status", 0);
			content.put("pageNow", 1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		showLoading();
		HttpUtil.init(responseListener).sendWithToken(0, Constants.URL_MY_FINANCING_INFORMATION, 
				"InvestmentVo", content);
		MyInvestmentFragment myInvestmentFragment = (MyInvestmentFragment) fragments.get(0);
		// Fragment 0 is loaded from here rather than waiting for a tab change; its hasMore is
		// cleared only after initData has been called.
		myInvestmentFragment.initData();
		myInvestmentFragment.hasMore = false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_left:
				finish();
				break;

			default:
				break;
		}
	}
}
