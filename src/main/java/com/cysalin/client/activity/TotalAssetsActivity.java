/*
 * Shows the user's asset breakdown as five pie charts and routes to withdrawal, top-up, bank card
 * and transaction screens. Each onResume sends the user id to the financing-centre URL through
 * TotalAssetsCallback. The five package-visible amount strings must be filled before
 * updatePieCharts parses them into percentages of the total. Withdrawal and top-up clicks branch
 * on UserSession.bankAuthentication and pass one of the two action codes on to the next screen.
 */
package com.cysalin.client.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cysalin.client.R;
import com.cysalin.client.model.Constants;
import com.cysalin.client.model.ScoredItem;
import com.cysalin.client.model.UserSession;
import com.cysalin.client.util.HttpCallback;
import com.cysalin.client.util.HttpUtil;
import com.cysalin.client.widge.PieChart;

import java.util.ArrayList;

/**
 * 总资产
 * 
 */
public class TotalAssetsActivity extends BaseActivity {
	/**
	 * Action codes sent as the action extra to the trade screens and as the type extra to the
	 * card-binding screen; TiXianSuccessActivity compares against them to pick its title.
	 */
	public static final int WITHDRAW_ACTION = 10;
	public static final int TOP_UP_ACTION = 11;
	private static final String TAG = "TotalAssetsActivity";
	private PieChart assetsPie; // 资产百分比
	private PieChart availablePie; // 可用余额百分比
	private PieChart investPie; // 在投本金百分比
	private PieChart freezePie; // 冻结余额百分比
	private PieChart interestPie; // 在生利息百分比

	TextView totalAssetsTv;
	TextView availableTv;
	TextView investTv;
	TextView interestTv;
	TextView freezeTv;

	// 提现，充值按钮
	private Button withdrawBtn;
	private Button topUpBtn;

	private TextView accountDetailsTv;


	HttpCallback listener = new TotalAssetsCallback(this);

	private void findViews() {
		assetsPie = (PieChart) findViewById(R.id.pieChart_assets);
		totalAssetsTv = (TextView) findViewById(R.id.textView_total_assets);

		availablePie = (PieChart) findViewById(R.id.pieChart_available);
		availableTv = (TextView) findViewById(R.id.textView_available);
		investPie = (PieChart) findViewById(R.id.pieChart_invest);
		investTv = (TextView) findViewById(R.id.textView_invest);
		freezePie = (PieChart) findViewById(R.id.pieChart_freeze);
		freezeTv = (TextView) findViewById(R.id.textView_freeze);
		interestPie = (PieChart) findViewById(R.id.pieChart_interest);
		interestTv = (TextView) findViewById(R.id.textView_interest);
		withdrawBtn = (Button) findViewById(R.id.but_withdraw_deposit);
		topUpBtn = (Button) findViewById(R.id.but_top_up);
		accountDetailsTv = (TextView) findViewById(R.id.textView_account_details);
		
	}

	@Override
	protected void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_total_assets);
		findViews();
		// findViews must run first, since initView attaches listeners to the buttons and text view
		// it looks up.
		initView();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Requesting in onResume refreshes the figures each time the screen returns to the front,
		// not only on creation.
		initData();
	}
	
	@Override
	public void initView() {
		setRightTitle("银行卡");
		setTitle("总资产");
		setLeftTitle("我的");
		enableLeftTitleClick();
		findViewById(R.id.title_right_tv).setOnClickListener(this);
		withdrawBtn.setOnClickListener(this);
		topUpBtn.setOnClickListener(this);
		accountDetailsTv.setOnClickListener(this);
	}

	@Override
	public void initData() {
		showLoading();//请求
		// The body is the raw user id string rather than a JSON object, sent with request code 0.
		HttpUtil.init(listener).sendStringData(0, Constants.URL_FINANCING_CENTRE, "String", UserSession.userId);
	}

	/**
	 * Filled from the response outside this file. updatePieCharts parses each with
	 * Float.parseFloat, so a null throws NullPointerException and a non-numeric string throws
	 * NumberFormatException.
	 */
	String totalAmount;
	String availableAmount;
	String investAmount;
	String interestAmount;
	String freezeAmount;

	/** 刷新界面各饼 */
	final void updatePieCharts() {
		ArrayList<ScoredItem> assets = new ArrayList<ScoredItem>();
		ArrayList<ScoredItem> aarr = new ArrayList<ScoredItem>();
		ArrayList<ScoredItem> iarr = new ArrayList<ScoredItem>();
		ArrayList<ScoredItem> farr = new ArrayList<ScoredItem>();
		ArrayList<ScoredItem> earr = new ArrayList<ScoredItem>();

		// All five values are parsed before any chart is touched, so a bad amount leaves every
		// chart as it was.
		float total = Float.parseFloat(totalAmount);
		float available = Float.parseFloat(availableAmount);
		float interest = Float.parseFloat(interestAmount);
		float freeze = Float.parseFloat(freezeAmount);
		float invest = Float.parseFloat(investAmount);
		// total must be positive to divide; a zero or negative total draws every chart as one full
		// gray filler slice.
		if (total > 0) {
			// Each rate is a percentage of total; with total 200 and available 1, availableRate is
			// 0.5 before the rounding below.
			float availableRate = available / total * 100;
			float investRate = invest / total * 100;
			float interestRate = interest / total * 100;
			float freezeRate = freeze / total * 100;

			// 不足1%的部分按1%显示
			if (availableRate > 0 && availableRate < 1) {
				// A nonzero share under 1% is raised to 1 so it still shows as a visible slice;
				// 0.5 becomes 1, while exactly 0 stays 0.
				availableRate = 1;
			}
			// Only rates of at least 1 enter the combined chart, so zero and negative shares are
			// left out of it.
			if (availableRate >= 1) {
				assets.add(new ScoredItem("可用余额", availableRate, Color.parseColor("#f4bc1e")));
			}

			if (investRate > 0 && investRate < 1) {
				investRate = 1;
			}
			if (investRate >= 1) {
				assets.add(new ScoredItem("在投本金", investRate, Color.parseColor("#e64413")));
			}

			if (interestRate > 0 && interestRate < 1) {
				interestRate = 1;
			}
			if (interestRate >= 1) {
				assets.add(new ScoredItem("在生利息", interestRate, Color.parseColor("#e88f20")));
			}

			if (freezeRate > 0 && freezeRate < 1) {
				freezeRate = 1;
			}
			if (freezeRate >= 1) {
				assets.add(new ScoredItem("冻结余额", freezeRate, Color.parseColor("#a0a0a0")));
			}

			// Rounding up can push the slices past 100 in total: 0.5 raised to 1 beside 99.5 gives
			// 100.5. If every rate is 0 the list is empty and drawPieChart shows its no-data
			// slice.
			drawPieChart(assetsPie, assets);

			// Each single chart pairs its rate, possibly rounded up, with a gray filler of 100
			// minus the rate, so its two slices add to 100.
			aarr.add(new ScoredItem("可用余额", availableRate, Color.parseColor("#f4bc1e")));
			aarr.add(new ScoredItem("空白", 100 - availableRate, Color.parseColor("#dcdcdc")));
			drawPieChart(availablePie, aarr);

			iarr.add(new ScoredItem("空白", 100 - investRate, Color.parseColor("#dcdcdc")));
			iarr.add(new ScoredItem("在投本金", investRate, Color.parseColor("#e64413")));
			drawPieChart(investPie, iarr);

			farr.add(new ScoredItem("冻结余额", freezeRate, Color.parseColor("#a0a0a0")));
			farr.add(new ScoredItem("空白", 100 - freezeRate, Color.parseColor("#dcdcdc")));
			drawPieChart(freezePie, farr);

			earr.add(new ScoredItem("在生利息", interestRate, Color.parseColor("#e88f20")));
			earr.add(new ScoredItem("空白", 100 - interestRate, Color.parseColor("#dcdcdc")));
			drawPieChart(interestPie, earr);
		} else {
			assets.add(new ScoredItem("空白", 100, Color.parseColor("#dcdcdc")));
			drawPieChart(assetsPie, assets);
			aarr.add(new ScoredItem("空白", 100, Color.parseColor("#dcdcdc")));
			drawPieChart(availablePie, aarr);
			iarr.add(new ScoredItem("空白", 100, Color.parseColor("#dcdcdc")));
			drawPieChart(investPie, iarr);
			farr.add(new ScoredItem("空白", 100, Color.parseColor("#dcdcdc")));
			drawPieChart(freezePie, farr);
			earr.add(new ScoredItem("空白", 100, Color.parseColor("#dcdcdc")));
			drawPieChart(interestPie, earr);
		}
	}

	/**
	 * 画饼图
	 * 
	 * @param pie
	 * @param arr
	 */
	private void drawPieChart(PieChart pie, ArrayList<ScoredItem> arr) {
		// Clearing first stops items from earlier resumes from stacking up; an empty list is drawn
		// as one gray no-data slice at 100.
		pie.clearItems();
		if (arr.size() > 0) {
			for (int i = 0; i < arr.size(); i++) {
				pie.addItem(arr.get(i));
			}
		} else {
			ScoredItem sa = new ScoredItem("no data", 100, Color.parseColor("#b2b2b2"));
			pie.addItem(sa);
		}

		// Rotation and in-slice values are turned off and a 1000 ms animation is set before update
		// redraws the chart.
		pie.setUsePieRotation(false);
		pie.setDrawValueInPie(false);
		pie.setAnimationTime(1000);
		pie.update();
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.title_right_tv://设置银行卡
			startActivity(new Intent(this,MyBankCardListActivity.class));
			
			break;
		case R.id.title_left:
			// A left-title click opens ManageMoneyMainNewActivity here; the default branch below
			// does nothing, so other ids are ignored rather than passed to BaseActivity.
			startActivity(new Intent(TotalAssetsActivity.this, ManageMoneyMainNewActivity.class));
			
			break;
		case R.id.but_withdraw_deposit://提现
		{
			// accountBalance must be a numeric string; Double.parseDouble throws on null or other
			// text.
			double available = Double.parseDouble(UserSession.accountBalance);
			// bankAuthentication 2 lets the trade go ahead, 1 shows a wait message, and any other
			// value opens the card-binding screen with the action code as its type extra.
			if(UserSession.bankAuthentication == 2){//已经绑定银行卡
				if(available<=0){
					showToastMessage("账户余额不足");
				}else{
					intent=new Intent(this,MoneyTradeDepositeActivity.class);
					intent.putExtra("action", WITHDRAW_ACTION);
					startActivity(intent);
				}
			}else if(UserSession.bankAuthentication == 1){//银行卡正在认证
				showToastMessage("银行卡正在认证，请耐心等待！");
			}else{//去绑定银行卡
				intent = new Intent(this,BindingBankCardActivity.class);
				intent.putExtra("type", WITHDRAW_ACTION);
				startActivity(intent);
			}
		}
			break;
		case R.id.but_top_up://充值
		{
			// Resetting pendingResult to 0 makes TiXianSuccessActivity's confirm button take its
			// non-router branch after this top-up.
			TiXianSuccessActivity.pendingResult=0;
			if(UserSession.bankAuthentication == 2){
				intent=new Intent(this,MoneyTradeRechargeActivity.class);
				intent.putExtra("action", TOP_UP_ACTION);
				startActivity(intent);
			}else if(UserSession.bankAuthentication==1){
				showToastMessage("银行卡正在认证，请耐心等待！");
			}else{
				intent = new Intent(this,BindingBankCardActivity.class);
				intent.putExtra("type", TOP_UP_ACTION);
				startActivity(intent);
			}
		}
			break;
		case R.id.textView_account_details://跳转到资金交易明细页面
		intent = new Intent(this,TradingRecordActivity.class);
		intent.putExtra("mark", 110);
		startActivity(intent);
			break;
		default:
			break;
		}
	}

}
