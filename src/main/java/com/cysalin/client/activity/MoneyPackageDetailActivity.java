/*
 * Shows one product's details, requested by the "id" extra every time the screen resumes.
 * parseDetail reads the reply's "data" into the text views and rebuilds the features and pieSlices
 * lists. fillFeatureViews and drawPieChart turn pieSlices into legend rows and a pie chart. While
 * scrolling, the title bar switches between a blue background with white text inside the header
 * area and a white background with dark text below it, using two colour animators. Three sections
 * toggle open and closed, and the confirm button opens XueDaiBaoActivity with the same title and
 * id.
 */
package com.cysalin.client.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cysalin.client.R;
import com.cysalin.client.model.Constants;
import com.cysalin.client.model.ProductFeatureModel;
import com.cysalin.client.model.ScoredItem;
import com.cysalin.client.callback.OnScrollChangedListener;
import com.cysalin.client.util.CommonUtil;
import com.cysalin.client.util.HttpCallback;
import com.cysalin.client.util.HttpUtil;
import com.cysalin.client.util.HttpUtil.ResultCode;
import com.cysalin.client.util.Logger;
import com.cysalin.client.widge.ObservableScrollView;
import com.cysalin.client.widge.PieChart;
import com.cysalin.client.widge.DebtContextItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoneyPackageDetailActivity extends BaseActivity implements OnScrollChangedListener {

	private static final String TAG = "MoneyPackageDetailActivity";
	
	ObservableScrollView scrollView;
	private RelativeLayout titleLayout;
	private RelativeLayout backLayout;
	private ImageView backIcon;
	private TextView backText;
	private TextView titleView;
	private View bottomLine;
	private Button sureButton;
	
	private ImageView open01Icon, open02Icon, open03Icon;
	private TextView open01Text, open02Text, open03Text;
	private TextView annualYieldView, increaseView, startMoneyView, deadlineView, earningsView,
			projectTypeView, beginInterestDateView;
	private TextView addYieldView;
	
	private TextView debtInfoView, remainMoneyView, totalMoneyView;
	private RelativeLayout productDescLayout;
	private TextView productDescView, whereView;
	private RelativeLayout debtConstructLayout;
	private PieChart debtPieChart;
	private LinearLayout debtContextLayout;
	
	ListView featureList;
	
	/**
	 * Scroll offset, in pixels, at which the title bar changes style; set from 206dp in initView.
	 */
	private int headerHeight;
	
	// 用于控制title的背景和颜色的变换
	private int colorBlue, colorWhite;
	/**
	 * Records which colour the title bar was last animated to (false means blue), so each animator
	 * starts only once per crossing.
	 */
	private boolean titleOpaque = false;
	private com.nineoldandroids.animation.ValueAnimator blueToWhiteAnim;
	private com.nineoldandroids.animation.ValueAnimator whiteToBlueAnim;
	
	private String productTitle;
	private String productId;
	
	/**
	 * Expanded flags for the three sections; only the first starts open.
	 */
	private boolean open01Expanded = true;
	private boolean open02Expanded = false;
	private boolean open03Expanded = false;
	
	ArrayList<ProductFeatureModel> features = new ArrayList<ProductFeatureModel>();
	
	private ArrayList<ScoredItem> pieSlices = new ArrayList<ScoredItem>();
	/**
	 * One colour per pie slice by index. From the sixth slice on, the colours repeat in
	 * parseDetail.
	 */
	private int[] pieColors = { Color.parseColor("#F4BC20"),
			Color.parseColor("#f29419"), Color.parseColor("#e64515"),
			Color.parseColor("#FE6DA8"), Color.rgb(17, 127, 239) };
	
	HttpCallback detailCallback = new MoneyPackageDetailResponseHandler(this);
	
	private void findViews() {
		scrollView = (ObservableScrollView) findViewById(R.id.scrollView_root);
		
		annualYieldView = (TextView) findViewById(R.id.textView_annual_yield);
		addYieldView = (TextView) findViewById(R.id.textView_add_yield);
		
		featureList = (ListView) findViewById(R.id.listView_product_feature);
		titleLayout = (RelativeLayout) findViewById(R.id.rl_title_root);
		titleView = (TextView) findViewById(R.id.textView_title);
		backLayout = (RelativeLayout) findViewById(R.id.rl_back);
		backIcon = (ImageView) findViewById(R.id.imageView_back);
		backText = (TextView) findViewById(R.id.textView_back);
		bottomLine = (View) findViewById(R.id.view_bottom_line);
		sureButton = (Button) findViewById(R.id.btn_sure);
		
		open01Icon = (ImageView) findViewById(R.id.iv_open_01);
		open02Icon = (ImageView) findViewById(R.id.iv_open_02);
		open03Icon = (ImageView) findViewById(R.id.iv_open_03);
		
		open01Text = (TextView) findViewById(R.id.tv_open_01);
		open02Text = (TextView) findViewById(R.id.tv_open_02);
		open03Text = (TextView) findViewById(R.id.tv_open_03);
		
		increaseView = (TextView) findViewById(R.id.textView_increase);
		startMoneyView = (TextView) findViewById(R.id.textView_start_money);
		deadlineView = (TextView) findViewById(R.id.textView_deadline);
		earningsView = (TextView) findViewById(R.id.textView_earnings);
		projectTypeView = (TextView) findViewById(R.id.textView_project_type);
		beginInterestDateView = (TextView) findViewById(R.id.textView_begin_interest_date);
		debtInfoView = (TextView) findViewById(R.id.textView_debt_info);
		
		remainMoneyView = (TextView) findViewById(R.id.textView_remain_money);
		totalMoneyView = (TextView) findViewById(R.id.textView_total_money);
		productDescLayout = (RelativeLayout) findViewById(R.id.rl_product_desc);
		
		whereView = (TextView) findViewById(R.id.textView_where);
		productDescView = (TextView) findViewById(R.id.textView_product_desc_context);
		debtConstructLayout = (RelativeLayout) findViewById(R.id.rl_debt_construct);
		debtPieChart = (PieChart) findViewById(R.id.pieChart_debt);
		debtContextLayout = (LinearLayout) findViewById(R.id.ll_debt_context);
	}

	@Override
	protected void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_money_package_detail);
		
		// Views must be bound before initView attaches listeners to them and reads their state.
		findViews();
		initView();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		initData();
	}

	@Override
    public void initView() {
		// The dp value is converted to pixels so the threshold matches the on-screen header height
		// on any density.
		headerHeight = CommonUtil.dp2px(206, this);
		
		backLayout.setOnClickListener(this);
		sureButton.setOnClickListener(this);
		backIcon.setOnClickListener(this);
		
		scrollView.setScrollViewListener(this);
		
		colorBlue = Color.rgb(17, 127, 239);
		colorWhite = Color.rgb(255, 255, 255);
		// Must follow the colour assignments: the animators take colorBlue and colorWhite as they
		// are now, and before this point both are still 0.
		setupColorAnimation(titleLayout);
		
		findViewById(R.id.rl_open_01).setOnClickListener(this);
		findViewById(R.id.rl_open_02).setOnClickListener(this);
		findViewById(R.id.rl_open_03).setOnClickListener(this);
		
		// Applies the initial flags, so on entry the description section shows and the other two
		// are hidden.
		updateOpenStates();
		
		increaseView.setOnClickListener(this);
		
		// getExtras() must be non-null; a missing "title" gives an empty title, while a missing
		// "id" leaves productId null for the request.
		productTitle = getIntent().getExtras().getString("title", "");
		titleView.setText(productTitle);
		
		productId = getIntent().getExtras().getString("id");
		Logger.e(TAG, "id  ==  " + productId);
	}
	
	/**
	 * Each section follows the same rule. When expanded it shows the btn_jian icon, disables its
	 * label and makes its body VISIBLE. When collapsed it shows btn_jia, enables the label and
	 * sets the body to GONE.
	 */
	private void updateOpenStates() {
		if (open01Expanded) {
			open01Icon.setImageResource(R.mipmap.btn_jian);
			open01Text.setEnabled(false);
			productDescLayout.setVisibility(View.VISIBLE);
		} else {
			open01Icon.setImageResource(R.mipmap.btn_jia);
			open01Text.setEnabled(true);
			productDescLayout.setVisibility(View.GONE);
		}
		
		if (open02Expanded) {
			open02Icon.setImageResource(R.mipmap.btn_jian);
			open02Text.setEnabled(false);
			whereView.setVisibility(View.VISIBLE);
		} else {
			open02Icon.setImageResource(R.mipmap.btn_jia);
			open02Text.setEnabled(true);
			whereView.setVisibility(View.GONE);
		}
		
		if (open03Expanded) {
			open03Icon.setImageResource(R.mipmap.btn_jian);
			open03Text.setEnabled(false);
			debtConstructLayout.setVisibility(View.VISIBLE);
		} else {
			open03Icon.setImageResource(R.mipmap.btn_jia);
			open03Text.setEnabled(true);
			debtConstructLayout.setVisibility(View.GONE);
		}
	}

	@Override
    public void initData() {
		// Runs from onResume, so every return to this screen shows the loader and requests the
		// data again.
		showLoading();
		
		// The product id is sent as a plain string body and the reply goes to detailCallback.
		HttpUtil.init(detailCallback)
				.sendStringData(0,
						Constants.URL_PRODUCT_BASIC_INFO, "String", productId);
	}
	
	void parseDetail(String detailData) {
		try {
			JSONObject json = new JSONObject(detailData);
			String code = json.optString("code");
			String message = json.optString("msg");
			
			// Only the OK code reads the reply further; any other code shows the server's "msg" as
			// a toast, and an OK reply with no "data" changes nothing.
			if (ResultCode.OK.code.equals(code)) {
				if (json.has("data")) {
					JSONObject data = json.optJSONObject("data");
					
					String yearYield = data.optString("yieldRate");		// 年收益率
					annualYieldView.setText(yearYield);
					
					String startMoney = data.optString("startBid");		// 起投金额
					startMoneyView.setText(startMoney);
					
					String deadline = data.optString("termDay");			// 项目期限
					deadlineView.setText(deadline);
					
					String earnings = data.optString("income");			// 收益
					earningsView.setText(earnings);
					
					
					String projectType = data.optString("productType");	// 项目类型
					projectTypeView.setText(projectType);
					
					String beginInterest = data.optString("startAccrual");// 起息日
					beginInterestDateView.setText(beginInterest);
					
					
					String debtInfo = data.optString("debentureInfo");	// 债权信息
					debtInfoView.setText(debtInfo);
					
					String retainedRight = data.optString("residueBalance");// 剩余债权
					remainMoneyView.setText(" " + retainedRight + " 元");
					
					String totalCredit = data.optString("totalAmount");	// 总计债权
					totalMoneyView.setText(" , 共" + totalCredit + " 万");
					
					// 产品特点
					JSONArray features_json = data.optJSONArray("features");
					// Cleared before refilling so repeated loads from onResume do not duplicate
					// entries.
					features.clear();
					// If "features" is absent, optJSONArray returns null and the list stays
					// empty.
					for (int i = 0; features_json != null && i < features_json.length(); i++) {
						JSONObject jo = features_json.getJSONObject(i);
						
						ProductFeatureModel item = new ProductFeatureModel(jo.optString("title"), jo.optString("context"), jo.optString("icon"));
						features.add(item);
					}
					
					// 项目介绍
					String productDesc = data.optString("productDescribe");
					productDescView.setText(productDesc);
					
					// 项目去向
					String where = "2015年有2804万名高校学生，而获得国家助学贷款的人不足百分之一。星河金服专注于覆盖难以获得助学贷款的人群，采用更加科学的身份认证方式，解放大学生学费压力，生活费压力，创业压力，让大学生专注于获得知识，创造价值！为此产生了大量优质债权，我们致力于您在帮助学生的同时，为自己产生高额且稳定的回报！";
					// Fixed text, set the same way whatever the reply contains.
					whereView.setText(where);
					
					// 债权构成
					JSONArray context_json = data.optJSONArray("context");
					// Cleared before each refill for the same reason as features.
					pieSlices.clear();
					for (int i = 0; context_json != null && i < context_json.length(); i++) {
						JSONObject jo = context_json.getJSONObject(i);
						
						// The numeric slice value comes from the "title" field; optInt gives 0
						// when it is missing or not a number. For example,
						// {"title":40,"context":"X"} at index 7 becomes "40% X" with value 40 and
						// colour pieColors[7 % 5], the third one.
						int percent = jo.optInt("title");
						String title = percent + "% " + jo.optString("context");
						
						pieSlices.add(new ScoredItem(title, percent, pieColors[i % pieColors.length]));
					}
					
					data.optString("title");
					data.optString("loanCount");
					data.optString("userCount");
					data.optString("isSoldOut");	// 是否售完
					data.optString("productFeature");
				}
			} else {
				showToastMessage(message);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	final void fillFeatureViews() {
		// With no slices the existing legend rows are left as they are; otherwise they are
		// replaced by one DebtContextItem row per slice, in list order.
		if (pieSlices.size() > 0) {
			debtContextLayout.removeAllViews();
			for (int i = 0; i < pieSlices.size(); i++) {
				DebtContextItem item = new DebtContextItem(this,
						pieSlices.get(i));
				debtContextLayout.addView(item.getView());
			}
		}
	}

	final void drawPieChart() {
		// The chart is rebuilt from scratch on each call; with no slices it shows one grey "no
		// data" slice of 100.
		debtPieChart.clearItems();
		if (pieSlices.size() > 0) {
			for (int i = 0; i < pieSlices.size(); i++) {
				debtPieChart.addItem(pieSlices.get(i));
			}
		} else {
			debtPieChart.addItem(new ScoredItem("no data", 100, Color
					.parseColor("#b2b2b2")));
		}

		// The display options are set before update() so that they apply to this redraw.
		debtPieChart.setUsePieRotation(false);
		debtPieChart.setDrawValueInPie(false);
		debtPieChart.setLegendHeight(0);
		debtPieChart.setAnimationTime(1);
		debtPieChart.update();
	}

	/**
	 * Sets the list height to 82dp for each feature, e.g. three features give 3 × dp2px(82)
	 * pixels, and no features give height 0.
	 */
	public void adjustListHeight(ListView listView) {
		int lineHeight = CommonUtil.dp2px(82, this);
		int listHeight = 0;
		for (int i = 0; i < features.size(); i++) {
			listHeight += lineHeight;
		}
		
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = listHeight;
		listView.setLayoutParams(params);
	}

	@Override
	public void onScrollChanged(ObservableScrollView scrollView, int l, int t,
			int oldl, int oldt) {
		try {
			// 向上滚动回到头部区域内时
			if (t < headerHeight && t-oldt<0) {
				if(titleOpaque){
					whiteToBlueAnim.start();
					titleOpaque = false;
				}
				bottomLine.setVisibility(View.GONE);
				backIcon.setImageResource(R.mipmap.btn_back_white);
				backText.setTextColor(getResources().getColor(R.color.white));
				titleView.setTextColor(getResources().getColor(R.color.white));
			}
			// 滚动超出产品简介区域
			else if (t >= headerHeight && t-oldt>0) {
				if(!titleOpaque){
					blueToWhiteAnim.start();
					titleOpaque = true;
				}
				bottomLine.setVisibility(View.VISIBLE);
				backIcon.setImageResource(R.mipmap.btn_back);
				backText.setTextColor(getResources().getColor(R.color.title_color));
				titleView.setTextColor(getResources().getColor(R.color.title_color));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void setupColorAnimation(View view) {
		// ArgbEvaluator blends the alpha, red, green and blue channels separately over 300ms; a
		// plain int interpolation would pass through unrelated colours.
		blueToWhiteAnim = com.nineoldandroids.animation.ObjectAnimator.ofInt(view, "backgroundColor", new int[] { colorBlue, colorWhite });
		blueToWhiteAnim.setDuration(300);
		blueToWhiteAnim.setEvaluator(new com.nineoldandroids.animation.ArgbEvaluator());
		blueToWhiteAnim.setRepeatCount(0);
		blueToWhiteAnim.setRepeatMode(1);
		
		whiteToBlueAnim = com.nineoldandroids.animation.ObjectAnimator.ofInt(view, "backgroundColor", new int[] { colorWhite, colorBlue });
		whiteToBlueAnim.setDuration(300);
		whiteToBlueAnim.setEvaluator(new com.nineoldandroids.animation.ArgbEvaluator());
		whiteToBlueAnim.setRepeatCount(0);
		whiteToBlueAnim.setRepeatMode(1);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.textView_increase:
			showToastMessage("敬请期待");
			break;
		case R.id.rl_open_01:
			// Each header click flips only its own section and then reapplies all three states.
			open01Expanded = open01Expanded ? false : true;
			updateOpenStates();
			break;
		case R.id.rl_open_02:
			open02Expanded = open02Expanded ? false : true;
			updateOpenStates();
			break;
		case R.id.rl_open_03:
			open03Expanded = open03Expanded ? false : true;
			updateOpenStates();
			break;
		// Both the back icon and its surrounding layout close the screen.
		case R.id.imageView_back:
		case R.id.rl_back:
			finish();
			break;
		case R.id.btn_sure:
            // Passes on the same title and id that this screen received.
            Intent intent = new Intent(this, XueDaiBaoActivity.class);
            intent.putExtra("title", productTitle);
			intent.putExtra("id", productId);
            startActivity(intent);
			break;
		}
	}

}
