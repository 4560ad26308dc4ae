/*
 * Hosts the main screen: a footer of four tabs switching among fragments that are created once and
 * reused inside R.id.content, starting with homeFragment. Tab taps, the CURRENT_FRAGMENT intent
 * extra and the ACTION_CHANGE_FRAGMENT broadcast all end in switchFragment, which updates
 * currentFragment and recolors the footer. It also runs a queue of overlays (home popup, big ad,
 * first-run guide, loan tip) driven by public flags; guideShowing blocks the rest while one is up.
 * Each overlay's closing path clears its flag and calls showPendingDialogs again to show the next.
 * The static instance is set in onCreate so other code can reach this activity.
 */
package com.cysalin.client.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.cysalin.client.R;
import com.cysalin.client.fragment.BaseFragment;
import com.cysalin.client.fragment.FindFragment;
import com.cysalin.client.fragment.HomeFragment;
import com.cysalin.client.fragment.KaiDianFragment;
import com.cysalin.client.fragment.MoneyFragment;
import com.cysalin.client.fragment.MyFragment;
import com.cysalin.client.fragment.OpenStoreFragment;
import com.cysalin.client.model.H5UrlManager;
import com.cysalin.client.util.CommonUtil;
import com.cysalin.client.util.DisplayOptionsUtil;
import com.cysalin.client.util.Logger;
import com.cysalin.client.util.PrefsHelper;

import java.util.List;

public class MainNewActivity extends BaseActivity {
	private static final String TAG = "MainActivity";
	/**
	 * Broadcast action handled by ChangeFragmentReceiver; the target tab comes from the
	 * CURRENT_FRAGMENT int extra.
	 */
	public static final String ACTION_CHANGE_FRAGMENT = "com.cysalin.client.MainNewActivity.ChangeFragmet";
	/**
	 * Index values for the CURRENT_FRAGMENT extra; FRAGMENT_FIND and FRAGMENT_MONEY both select
	 * findFragment.
	 */
	public static final int FRAGMENT_HOME = 1;
	public static final int FRAGMENT_FIND = 2;
	public static final int FRAGMENT_KAIDIAN = 3;
	public static final int FRAGMENT_MY = 4;
	public static final int FRAGMENT_OPEN_STORE = 5;
	public static final int FRAGMENT_MONEY = 6;
	public static MainNewActivity instance = null;
	private static boolean appVisible = false;
	
	/**
	 * Read from preferences with a default of true, so the guide shows until the last guide step
	 * writes false.
	 */
	public boolean firstOpen;

	private LinearLayout homeTabLayout;
	private LinearLayout moneyTabLayout;
	private LinearLayout myTabLayout;
	private LinearLayout kaidianTabLayout;

	RelativeLayout adViewLayout;
	private ImageView bigAdImage;
	private ImageView bigAdClose;
	private View adBgView;
	/**
	 * Height of the big ad image, set in initAd.
	 */
	private int bigAdHeight;

	private RelativeLayout guideLayout;
	private RelativeLayout.LayoutParams guideLayoutParams;
	private ImageView guidePic;
	/**
	 * Index into guideImages, 0 to 2; showGuide shows step 0 and each tap on the guide layout
	 * advances it.
	 */
	private int guideStep;
	
	private ImageView footIndexIcon;
	private ImageView footMoneyIcon;
	private ImageView footMyIcon;
	private ImageView footKaidianIcon;

	private TextView footIndexText;
	private TextView footMoneyText;
	private TextView footMyText;
	private TextView footKaidianText;
		
	/**
	 * Compared by identity in switchFragment and updateFootColors to decide which tab is active.
	 */
	private BaseFragment currentFragment = null;

	private android.support.v4.app.FragmentManager fragmentManager;
	private MainNewActivity.ChangeFragmentReceiver changeFragmentReceiver;

	private List<BaseFragment> fragments;

	private HomeFragment homeFragment = new HomeFragment();
	private MoneyFragment moneyFragment = new MoneyFragment();
	private FindFragment findFragment = new FindFragment();
	private KaiDianFragment kaidianFragment = new KaiDianFragment();
	private OpenStoreFragment openStoreFragment = new OpenStoreFragment();
	private MyFragment myFragment = new MyFragment();

	/**
	 * Pending overlay flags read by showPendingDialogs; guideShowing is set while the guide or the
	 * big ad is on screen and blocks the other overlays.
	 */
	public boolean homeRefreshNeeded = false;
	public boolean adNeeded = false;
	public boolean guideNeeded = false;
	public boolean adPopupNeeded = false;
	public boolean guideShowing = false;
	
	private int[] guideImages = { R.mipmap.step_one, R.mipmap.step_two,
			R.mipmap.step_three };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Fragment state is not restored; the tab fragments held by this activity are added fresh.
		super.onCreate(null);
		setContentView(R.layout.activity_main);

		MyApplication.getInstance().clientType = 1;
		PrefsHelper.putInt(this, "CHANGE_TYPE", 1);
		fragmentManager = getSupportFragmentManager();
		instance = this;
		currentFragment = homeFragment;

		// Home is the starting tab and is put into R.id.content here, so later switches have a
		// fragment to switch from.
		if (!currentFragment.isAdded()) {
			fragmentManager.beginTransaction().add(R.id.content, homeFragment)
					.commitAllowingStateLoss();
		}
		initView();

		// -1 means no tab was requested; this runs after initView because switchFragment recolors
		// footer views that initView binds.
		int selectedIndex = getIntent().getIntExtra("CURRENT_FRAGMENT", -1);
		if (selectedIndex != -1) {
			selectFragmentByIndex(selectedIndex);
		}

		// Registered after setup so a broadcast can always switch tabs; onDestroy unregisters it.
		changeFragmentReceiver = new ChangeFragmentReceiver();
		registerReceiver(changeFragmentReceiver, new IntentFilter(
				ACTION_CHANGE_FRAGMENT));
	}

	@Override
	protected void onResume() {
		super.onResume();
		Logger.e(TAG,"onResume");
	}
	@Override
	public void initView() {
		homeTabLayout = (LinearLayout) findViewById(R.id.home_fragment_ll);
		moneyTabLayout = (LinearLayout) findViewById(R.id.money_fragment_ll);
		kaidianTabLayout = (LinearLayout) findViewById(R.id.kaidian_fragment_ll);
		myTabLayout = (LinearLayout) findViewById(R.id.my_fragment_ll);

		this.homeTabLayout.setOnClickListener(this);
		this.moneyTabLayout.setOnClickListener(this);
		this.kaidianTabLayout.setOnClickListener(this);
		this.myTabLayout.setOnClickListener(this);

		initFootViews();
		updateFootColors();

		initAd();
		initGuide();
	}

	private void initGuide() {
		guideLayout = (RelativeLayout) this
				.findViewById(R.id.new_user_guide_rl);
		guidePic = (ImageView) this.findViewById(R.id.guide_pic_iv);
		guideLayoutParams = (RelativeLayout.LayoutParams) guidePic
				.getLayoutParams();
		guideLayout.setOnClickListener(this);

		firstOpen = PrefsHelper.getBoolean(this, "is_first_open", true);
	}

	/**
	 * On a first open the guide overlay appears at step guideStep; otherwise the guide flags are
	 * cleared and the queue moves on to the next pending overlay.
	 */
	private void showGuide() {
		if (firstOpen) {
			guideShowing = true;
			guideLayout.setVisibility(View.VISIBLE);
			guideLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			guideLayoutParams.setMargins(0, CommonUtil.dp2px(300f, this), 0, 0);
			guidePic.setImageResource(guideImages[guideStep]);
		} else {
			guideLayout.setVisibility(View.GONE);
			guideShowing = false;
			guideNeeded = false;
			showPendingDialogs();
		}
	}

	private void initAd() {
		adBgView = this.findViewById(R.id.ad_bg_view);
		adViewLayout = (RelativeLayout) this.findViewById(R.id.ad_view_rl);
		bigAdImage = (ImageView) this.findViewById(R.id.big_ad_img);
		// The image spans the screen width minus 30 dp margins on each side, with a 315:405
		// width-to-height ratio; at density 3 and a 1080-pixel width that is 1215 / 945 × (1080 −
		// 180) ≈ 1157 pixels.
		bigAdHeight = (int) ((float) CommonUtil.dp2px(405f, this) / CommonUtil.dp2px(315f, this)
				* (MyApplication.getInstance().screenWidth - CommonUtil.dp2px(60f, this)));
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bigAdImage.getLayoutParams();
		layoutParams.height = bigAdHeight;
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		bigAdImage.setScaleType(ImageView.ScaleType.FIT_XY);
		layoutParams.setMargins(CommonUtil.dp2px(30f, this), 0,
				CommonUtil.dp2px(30f, this), 0);
		bigAdImage.setLayoutParams(layoutParams);
		ViewPropertyAnimator.animate(bigAdImage).translationY(bigAdHeight).start();

		bigAdImage.setOnClickListener(this);
		bigAdClose = (ImageView) this.findViewById(R.id.big_ad_close);
		bigAdClose.setOnClickListener(this);
		adBgView.setOnTouchListener(new MainTouchBlocker(this));
	}

	@Override
	public void initData() {

	}

	private void initFootViews() {
		footIndexIcon = ((ImageView) findViewById(R.id.foot_index));
		footMoneyIcon = ((ImageView) findViewById(R.id.foot_money));
		footKaidianIcon = ((ImageView) findViewById(R.id.foot_kaidian));
		footMyIcon = ((ImageView) findViewById(R.id.foot_my));

		footIndexText = ((TextView) findViewById(R.id.foot_index_tv));
		footMoneyText = ((TextView) findViewById(R.id.foot_money_tv));
		footKaidianText = ((TextView) findViewById(R.id.foot_kaidian_tv));
		footMyText = ((TextView) findViewById(R.id.foot_my_tv));
	}

	@Override
	public void onClick(View view) {
		Intent intent;
		switch (view.getId()) {

		case R.id.big_ad_img:
			intent = new Intent(this, WebViewWithShareActivity.class);
			// The ad target is the home fragment's selected item link, with the user-id query
			// appended.
			intent.putExtra("url", H5UrlManager.appendQuery(
					homeFragment.selectedItem.getLinkUrl(),
					H5UrlManager.buildUserIdQuery()));
			startActivity(intent);

			// Tapping the ad hides the ad layout at once, without the hideBigAd animation, and
			// shows the loan tip.
			adViewLayout.setVisibility(View.GONE);
			homeFragment.showLoanTip();
			guideShowing = false;
			adNeeded = false;
			showPendingDialogs();
			break;
		case R.id.big_ad_close:
			hideBigAd();
			break;
		case R.id.new_user_guide_rl:
			// Tap 1 moves to the second image at the right edge; tap 2 scrolls home to the gold
			// grid and shows the third image; tap 3 hides the guide.
			if (guideStep == 0) {
				guideStep++;
				guideLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				guideLayoutParams.setMargins(0, CommonUtil.dp2px(310f, this),
						60, 0);
				guidePic.setLayoutParams(guideLayoutParams);
				guidePic.setImageResource(guideImages[guideStep]);
			} else if (guideStep == 1) {
				homeFragment.scrollToGoldGrid();
				guideStep++;
				ViewHelper.setAlpha(guidePic, 0f);
				guideLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				guideLayoutParams.setMargins(0, CommonUtil.dp2px(405f, this),
						37, 0);
				guidePic.setLayoutParams(guideLayoutParams);
				guidePic.setImageResource(guideImages[guideStep]);
				ViewPropertyAnimator.animate(guidePic).alpha(1f).setDuration(200).setStartDelay(700);
			} else {
				guideLayout.setVisibility(View.GONE);
				// Persisting false stops the guide from showing again on later opens; then the
				// queue continues.
				PrefsHelper.putBoolean(this, "is_first_open", false);
				guideShowing = false;
				guideNeeded = false;
				showPendingDialogs();
			}
			break;
		case R.id.home_fragment_ll:
			// The money tab opens findFragment and the kaidian tab opens openStoreFragment.
			switchFragment(currentFragment, homeFragment);
			break;
		case R.id.money_fragment_ll:
			switchFragment(currentFragment, findFragment);
			break;
		case R.id.kaidian_fragment_ll:
			switchFragment(currentFragment, openStoreFragment);
			break;
		case R.id.my_fragment_ll:
			switchFragment(currentFragment, myFragment);
			break;
		}
	}

	/**
	 * A no-op when the target is already current; callers always pass currentFragment as
	 * fromFragment.
	 */
	private void switchFragment(BaseFragment fromFragment, BaseFragment toFragment) {
		if (currentFragment != toFragment) {
			// currentFragment is set before the transactions so updateFootColors below highlights
			// the new tab.
			currentFragment = toFragment;
			if (!toFragment.isAdded()) {
				fragmentManager.beginTransaction()
						.hide(fromFragment).add(R.id.content,toFragment)
						.commitAllowingStateLoss();
				fragmentManager.beginTransaction()
						.hide(fromFragment).show(toFragment)
						.commitAllowingStateLoss();
			} else {
				fragmentManager.beginTransaction()
						.hide(fromFragment).show(toFragment)
						.commitAllowingStateLoss();
				toFragment.onResume();
			}
			fromFragment.onPause();
			updateFootColors();
		}
	}

	/**
	 * Each footer label and icon is red or selected only when currentFragment is its fragment;
	 * while kaidianFragment is shown, no tab is highlighted.
	 */
	private void updateFootColors() {
		footIndexText
				.setTextColor(getResources().getColor(
						currentFragment == homeFragment ? R.color.back_color_red
								: R.color.gray_light_font));
		footMoneyText.setTextColor(getResources().getColor(
				currentFragment == findFragment ? R.color.back_color_red
						: R.color.gray_light_font));
		footKaidianText.setTextColor(getResources().getColor(
				currentFragment == openStoreFragment ? R.color.back_color_red
						: R.color.gray_light_font));
		footMyText
				.setTextColor(getResources().getColor(
						currentFragment != myFragment ? R.color.gray_light_font
								: R.color.back_color_red));
		footIndexIcon
				.setBackgroundResource(currentFragment == homeFragment ? R.mipmap.icon_home_select
						: R.mipmap.icon_home_normal);
		footMoneyIcon
				.setBackgroundResource(currentFragment == findFragment ? R.mipmap.icon_find_select
						: R.mipmap.icon_find_normal);
		footKaidianIcon
				.setBackgroundResource(currentFragment == openStoreFragment ? R.mipmap.icon_kaidian_select
						: R.mipmap.icon_kaidian_normal);
		footMyIcon
				.setBackgroundResource(currentFragment == myFragment ? R.mipmap.icon_my_select
						: R.mipmap.icon_my_normal);

	}

	/**
	 * Unknown indices are ignored; FRAGMENT_KAIDIAN is the only route to kaidianFragment.
	 */
	private void selectFragmentByIndex(int index) {
		switch (index) {
		case FRAGMENT_HOME:
			switchFragment(currentFragment, homeFragment);
			break;
		case FRAGMENT_FIND:
			switchFragment(currentFragment, findFragment);
			break;
		case FRAGMENT_KAIDIAN:
			switchFragment(currentFragment, kaidianFragment);
			break;
		case FRAGMENT_MY:
			switchFragment(currentFragment, myFragment);
			break;
		case FRAGMENT_OPEN_STORE:
			switchFragment(currentFragment, openStoreFragment);
			break;
		case FRAGMENT_MONEY:
			switchFragment(currentFragment, findFragment);
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(changeFragmentReceiver);
		if (instance == this) {
			instance = null;
		}
	}

	public BaseFragment getCurrentFragment() {
		return currentFragment;
	}

	/**
	 * Marks the first home data entry whose key equals tag by setting its state to 0; if no key
	 * matches, nothing changes.
	 */
	public void selectFragmentByTag(String tag) {
		for (int i = 0; i < homeFragment.dataList.size(); i++) {
			if (homeFragment.dataList.get(i).getKey().equals(tag)) {
				homeFragment.dataList.get(i).setState(0);
				break;
			}
		}
	}

	/**
	 * Shows at most one overlay per call, in priority order; the home popup branch does not check
	 * guideShowing.
	 */
	public void showPendingDialogs() {
		if (homeRefreshNeeded) {
			homeFragment.showPopup();
		} else if (adNeeded && !guideShowing) {
			showAdIfNeeded();
		} else if (guideNeeded && !guideShowing) {
			showGuide();
		} else if(adPopupNeeded && !guideShowing){
			homeFragment.showLoanTip();
		}
	}

	/**
	 * The ad shows only if the home fragment has a selected item whose image URL has no true flag
	 * in preferences; otherwise adNeeded is cleared and the queue is called again, which then
	 * skips this branch.
	 */
	public void showAdIfNeeded() {
		if (homeFragment.selectedItem != null
				&& !PrefsHelper.getBoolean(this,
						homeFragment.selectedItem.getImageUrl(), false)) {
			guideShowing = true;
			adViewLayout.setVisibility(View.VISIBLE);
			animateAdIn();
		} else {
			adNeeded = false;
			showPendingDialogs();
		}
	}

	public void refreshHome() {
		if (homeFragment != null) {
			homeFragment.hideLoanTip();
		}
	}

	/**
	 * Does nothing until the home fragment has a selected item; the image loads into bigAdImage
	 * with cached display options and the white placeholder.
	 */
	public void loadAdImage() {
		if (homeFragment == null || homeFragment.selectedItem == null) {
			return;
		}
		Logger.e(TAG, "href = " + homeFragment.selectedItem.getImageUrl());
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(homeFragment.selectedItem.getImageUrl(),bigAdImage,DisplayOptionsUtil.buildOptionsWithCache(R.mipmap.white));
	}
	
	private void animateAdIn() {
		ViewHelper.setAlpha(bigAdImage, 0f);
		ViewPropertyAnimator.animate(bigAdImage).translationY(0f)
				.alpha(1).setDuration(500).start();
		ViewHelper.setAlpha(adBgView, 0f);
		ViewPropertyAnimator.animate(adBgView).alpha(1).setDuration(500).start();
	}
	/**
	 * 隐藏弹出的大图广告
	 */
	public void hideBigAd() {
		ViewPropertyAnimator adAnimator = ViewPropertyAnimator
				.animate(bigAdImage);
		adAnimator.setInterpolator(new DecelerateInterpolator());
		adAnimator.translationY(-CommonUtil.dp2px(280f, this))
				.translationX(CommonUtil.dp2px(150f, this)).alpha(0.5F)
				.scaleX(0).scaleY(0).setDuration(300).start();
		ViewPropertyAnimator.animate(adViewLayout).alpha(0).setDuration(300).start();
		adAnimator.setListener(new MainAnimatorListener(this));
	}

	class ChangeFragmentReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing extra defaults to 1, which selects the home tab.
			int selectedIndex = intent.getIntExtra("CURRENT_FRAGMENT", 1);
			selectFragmentByIndex(selectedIndex);
		}
	}

}
