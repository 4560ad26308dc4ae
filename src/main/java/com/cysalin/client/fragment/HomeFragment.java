/*
 * Builds the home screen shown inside MainNewActivity: onCreateView inflates the layout, sizes the
 * root to the screen height minus 50dp, wires click and scroll listeners, adds the balance module
 * and requests the app version. On each resume while it is the activity's current fragment,
 * initData requests the main page when the cached ads are empty or the saved update time is older
 * than DateUtils.getTimeBefore(1), then either requests the user's loan data or opens
 * WelcomeActivity when nobody is logged in. All three requests report to one HomeDataCallback,
 * which tells them apart by request code, and onPause cancels the main-page and user-info
 * requests. Scrolling past titleSwitchHeight animates the title bar between blue and white, and
 * the loan tip slides the root down by 55dp while it is shown.
 */
package com.cysalin.client.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.cysalin.client.R;
import com.cysalin.client.activity.MainNewActivity;
import com.cysalin.client.activity.MyApplication;
import com.cysalin.client.activity.MyInfoActivity;
import com.cysalin.client.activity.NewsListActivity;
import com.cysalin.client.activity.RefundActivity;
import com.cysalin.client.activity.WelcomeActivity;
import com.cysalin.client.callback.OnScrollChangedListener;
import com.cysalin.client.model.AdModel;
import com.cysalin.client.model.AppInfo;
import com.cysalin.client.model.Constants;
import com.cysalin.client.model.UserSession;
import com.cysalin.client.util.ApkDownloader;
import com.cysalin.client.util.CommonUtil;
import com.cysalin.client.util.DateUtils;
import com.cysalin.client.util.HttpCallback;
import com.cysalin.client.util.HttpUtil;
import com.cysalin.client.util.Logger;
import com.cysalin.client.util.PrefsHelper;
import com.cysalin.client.widge.CircleImageView;
import com.cysalin.client.widge.GoldLaysGridView;
import com.cysalin.client.widge.GoldLaysView;
import com.cysalin.client.widge.HomeBalanceView;
import com.cysalin.client.widge.HomeBannerView;
import com.cysalin.client.widge.HomeModuleView;
import com.cysalin.client.widge.HomeThreeView;
import com.cysalin.client.widge.LoadingDialog;
import com.cysalin.client.widge.ObservableScrollView;
import com.cysalin.client.widge.ScrollViewLinearlayout;
import com.cysalin.client.widge.ShopAgingView;
import com.cysalin.client.widge.ShopListView;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener, OnScrollChangedListener {

	private HomeBannerView headerScrollHelper;
	com.cysalin.client.widge.HomeBalanceView topModuleView;
	private ShopListView newsTickerView;
	CircleImageView userHeadIcon;
	ImageView msgTipIcon;
	private TextView titleText;
	private ImageView titleMsgIcon;
	private RelativeLayout titleRoot;
	private View titleLineView;
	/**
	 * Scroll offset in pixels (309dp, set in initView) at which the title bar changes colour;
	 * being static, it is shared by every instance and readable from other classes.
	 */
	public static int titleSwitchHeight;
	private static final String TAG = HomeFragment.class.getSimpleName();
	PullToRefreshScrollView pullRefreshScrollView;
	private RelativeLayout.LayoutParams rootLayoutParams;
	private HomeThreeView tabBarView;
	private ShopAgingView bannerView;
	private RelativeLayout rootLayout;
	private RelativeLayout loanTipLayout;
	private ImageView loanTipIcon;
	private TextView loanTipText;
	private int rootHeight;
	
	private static final int MSG_DELAYED_REFRESH = 10;
	
	private ObservableScrollView mainScrollView;
	private LinearLayout mainContent;
	private com.nineoldandroids.animation.ValueAnimator colorToWhiteAnimator;
	private com.nineoldandroids.animation.ValueAnimator colorToBlueAnimator;
	private int blueColor;
	private int whiteColor;
	/**
	 * True while the title bar has its white background; it keeps each colour animator from
	 * restarting on every scroll event in the same direction.
	 */
	private boolean titleColorSwitched = false;

	private LayoutInflater inflater;
	ScrollViewLinearlayout scrollLinearLayout;
	GoldLaysGridView firstGoldGridView;
	MainNewActivity mainActivity;
	private GoldLaysGridView goldGridLeft;
	private GoldLaysView secondGoldPanel;
	private GoldLaysView thirdGoldPanel;
	private GoldLaysGridView goldGridRight;
	
	LinearLayout mainTwoContent;
	HomeModuleView homeTwoView;
	
	/**
	 * Last vertical offset reported to onScrollChanged; stays -1 until the first scroll event.
	 */
	public static int scrollY = -1;
	
	private int animDuration = 300;
	
	/**
	 * Checked in onResume: when true, a layout pass of the scroll view is posted 300 ms later and
	 * the flag is then cleared by delayHandler.
	 */
	public static boolean pendingRefresh = false;
	
	/**
	 * Ads of the main page, assigned outside this class; null or empty forces requestMainPage on
	 * the next initData.
	 */
	public List<AdModel> dataList;
	public AdModel selectedItem;
	
	/**
	 * Request codes given to HttpUtil so requestCallback can tell responses apart; onPause cancels
	 * the first two, so only the version request may still answer after the fragment pauses.
	 */
	private static final int REQUEST_MAIN_PAGE = 100;
	private static final int REQUEST_USER_INFO = 200;
	private static final int REQUEST_APP_VERSION = 300;
	
	private Handler handler = new Handler();
	
	/**
	 * Sent as extras to RefundActivity when the loan tip text is tapped; not assigned in this
	 * class.
	 */
	String loanRefundType;
	String loanMoney;
	
	/**
	 * Text for the loan tip; null or empty keeps showLoanTip from showing anything.
	 */
	String loanTip;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// Without a host activity no view is created and the fragment shows nothing.
		if (getActivity()==null) {
			return null;
		}
		mainActivity = (MainNewActivity) getActivity();
		this.inflater=inflater;
		rootView = inflater.inflate(R.layout.fragment_home, null);
		initView();
		// The version request runs once per view creation, not on each resume.
		requestAppVersion();
		return rootView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		Logger.e(TAG, "onResume");
		if (pendingRefresh) {
			delayRefresh();
		}
		// Data is loaded only when this is the tab on screen, so hidden tabs do not send requests
		// on resume.
		if (mainActivity.getCurrentFragment()==this) {
			initData();
		}
	}
	
	@Override
	public void initData() {
		super.initData();
		// The time is stored as a string and parsed here, so a non-numeric saved value makes
		// Long.parseLong throw NumberFormatException; the default is used when nothing is saved.
		long mainUpdate = Long.parseLong(PrefsHelper.getString(mainActivity,
				"main_update_time", "1262275200000"));
		// The main page is fetched when nothing is cached, or when the threshold from
		// getTimeBefore(1) is later than the saved time, meaning the saved time is older than that
		// threshold.
		if (dataList==null||dataList.size()==0||DateUtils.getTimeBefore(1)>mainUpdate) {
			requestMainPage();
		}
		if (mainActivity.getCurrentFragment()==this) {
			checkLogin();			
		}
	}


	private void checkLogin() {
		// Loan data is requested only with a login and a non-empty userId; otherwise
		// WelcomeActivity is started, and this happens each time initData runs while this tab is
		// current.
		if (UserSession.isLoggedIn() && !CommonUtil.isEmpty(UserSession.userId)) {
			HttpUtil.init(requestCallback).sendStringData(REQUEST_USER_INFO,
					Constants.URL_AVAILABLE_LOAN, "String",UserSession.userId);
		} else {
			Intent intent=new Intent(mainActivity,WelcomeActivity.class);
			startActivity(intent);
		}
		
	}
	

	private void requestMainPage() {
		mainActivity.showLoadingCancelable(true);
		HttpUtil.init(requestCallback).sendStringData(REQUEST_MAIN_PAGE,
				Constants.URL_INFORMATION_DATA, "String", UserSession.userId);
	}


	private void requestAppVersion(){
		// The request body holds only the app version; a JSONException on put is printed and the
		// request is still sent.
		JSONObject tempJson = new JSONObject();
		try {
			tempJson.put("appversion",AppInfo.appVersion);
		}catch (JSONException e){
			e.printStackTrace();
		}
		HttpUtil.init(requestCallback).sendWithToken(REQUEST_APP_VERSION, Constants.URL_VERSION_INDEX, "AppVersionVo", tempJson);
	}

	/**
	 * Created by a field initializer, so it exists before onCreateView calls requestAppVersion;
	 * the same callback receives the results of all three request codes.
	 */
	HttpCallback requestCallback=new HomeDataCallback(this);
	
	
	@Override
	public void initView() {
		super.initView();
		// Screen height minus 50dp; for example, a 1920px screen at density 3 gives 1920 - 150 =
		// 1770px.
		rootHeight=MyApplication.getInstance().screenHeight-CommonUtil.dp2px(50,mainActivity);
		rootLayout=(RelativeLayout) rootView.findViewById(R.id.home_root_rl);
		rootLayoutParams=(RelativeLayout.LayoutParams) rootLayout.getLayoutParams();
		Logger.e(TAG, "rootHeightLp.height === "+rootLayoutParams.height+",,,rootHeight === "+rootHeight);
		// Overrides the height given in the layout XML, and openLoanTip and hideLoanTip later
		// change it from this base value.
		rootLayoutParams.height=rootHeight;
		rootLayout.setLayoutParams(rootLayoutParams);
		titleRoot=(RelativeLayout) rootView.findViewById(R.id.rl_title_root);
		titleLineView=rootView.findViewById(R.id.title_line_view);
		titleText=(TextView) rootView.findViewById(R.id.title_tv);
		titleMsgIcon=(ImageView) rootView.findViewById(R.id.title_msg_iv);
		msgTipIcon=(ImageView) rootView.findViewById(R.id.msg_tishi_iv);
		titleMsgIcon.setOnClickListener(this);
		userHeadIcon=(CircleImageView) rootView.findViewById(R.id.user_head_iv);
		userHeadIcon.setOnClickListener(this);
		
		// 309dp in pixels, e.g. 618px at density 2; onScrollChanged compares scroll offsets
		// against it.
		titleSwitchHeight=CommonUtil.dp2px(309, mainActivity);
		
		
		blueColor=Color.argb(230, 0, 114, 230);
		whiteColor=Color.argb(230, 255, 255, 255);
		initTitleAnimators(titleRoot);
		
		loanTipLayout=(RelativeLayout) rootView.findViewById(R.id.loan_tishi_rl);
		loanTipText=(TextView) rootView.findViewById(R.id.loan_tishi_tv);
		loanTipText.setOnClickListener(this);
		loanTipIcon=(ImageView) rootView.findViewById(R.id.loan_tishi_iv);
		loanTipIcon.setOnClickListener(this);
		
		
		mainContent=(LinearLayout) rootView.findViewById(R.id.main_content);
		mainTwoContent=(LinearLayout) rootView.findViewById(R.id.main_two_content_ll);
		mainScrollView=(ObservableScrollView) rootView.findViewById(R.id.main_pull_scroll);
		mainScrollView.setScrollViewListener(this);
		mainScrollView.smoothScrollBy(0,20);
		
		scrollLinearLayout=(ScrollViewLinearlayout) rootView.findViewById(R.id.scrollLinearlayout);
		
		addTopModuleView();
	}



	@Override
	public void onClick(View view) {
		Intent intent;
		switch (view.getId()) {
		
		case R.id.title_msg_iv:
			intent=new Intent(mainActivity,NewsListActivity.class);
			startActivity(intent);
			break;
		case R.id.loan_tishi_tv:
			// Saves 2 under "main_loan_skip" before RefundActivity opens.
			PrefsHelper.putInt(mainActivity, "main_loan_skip", 2);
			intent=new Intent(mainActivity,RefundActivity.class);
			intent.putExtra("refundType", loanRefundType);
			intent.putExtra("money", loanMoney);
			startActivity(intent);
			break;
		case R.id.loan_tishi_iv:
			break;
		case R.id.user_head_iv:
			// Chosen by authentication state: 2 opens the profile, 1 shows a single-button dialog,
			// 0 and 3 show confirm dialogs with different listeners, and any other value does
			// nothing.
			if (UserSession.authentication==2) {
				startActivity(new Intent(mainActivity,MyInfoActivity.class));
			}else if (UserSession.authentication==1) {
				mainActivity.showSingleButtonDialog(null, true, null, null);
			}else if (UserSession.authentication==0) {
				mainActivity.showConfirmDialog("您还未实名认证，快去认证吧！", null, "去认证", new UPriceDialogListener(this));
			}else if (UserSession.authentication==3) {
				mainActivity.showConfirmDialog("实名认证未通过", null, "去认证", new UPriceDialogOkListener(this));
			}
			
			break;
		default:
			// Ids not handled here go to BaseFragment.onClick.
			super.onClick(view);
			break;
		}
		
	}
	
	private void addTopModuleView() {
		topModuleView = new com.cysalin.client.widge.HomeBalanceView(mainActivity);
		mainContent.addView(topModuleView.getView());
	}

	/**
	 * Returns a full-width gray strip 15dp high for separating sections.
	 */
	private TextView createDivider() {
		TextView dividerText = new TextView(mainActivity);
		LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.dp2px(
				15, mainActivity));
		dividerText.setBackgroundColor(getResources().getColor(
				R.color.background_color_gray));
		dividerText.setLayoutParams(linearParams);
		return dividerText;
	}
	
	public void  showLoanTip(){
		if (!CommonUtil.isEmpty(loanTip)) {
			loanTipLayout.setVisibility(View.VISIBLE);
			loanTipText.setText(loanTip);
			openLoanTip();
		}
	}

	private void openLoanTip(){
		Log.e("HomeFragment", "open");
		mainActivity.guideShowing=true;
		int height=CommonUtil.dp2px(55, mainActivity);
				// Slides the whole root down by 55dp and fades the tip in over animDuration;
				// guideShowing is set first so showPopup will not open a dialog while the tip is
				// shown.
				com.nineoldandroids.view.ViewPropertyAnimator.animate(rootLayout).translationY(height).setDuration(animDuration).start();
				com.nineoldandroids.view.ViewHelper.setAlpha(loanTipLayout, 0);
				com.nineoldandroids.view.ViewPropertyAnimator.animate(loanTipLayout).alpha(1f).setDuration(animDuration).start();
				// Shrinks the root by 55dp plus the status bar so its bottom stays on screen after
				// the shift; e.g. 1770 - 165 - 72 = 1533px at density 3.
				rootLayoutParams.height=rootHeight-CommonUtil.dp2px(55, mainActivity)-
						CommonUtil.getStatusBarHeight(mainActivity);
		rootLayout.setLayoutParams(rootLayoutParams);
	}

	public void hideLoanTip(){
		Log.e("HomeFragment", "close");
		// Returns quietly when called before initView has found the views.
		if (rootLayout==null||loanTipLayout==null) {
			return;
		}
		com.nineoldandroids.view.ViewPropertyAnimator.animate(rootLayout).translationY(0).setDuration(animDuration).start();
		com.nineoldandroids.view.ViewPropertyAnimator.animate(loanTipLayout).alpha(0f).setDuration(animDuration).start();
		// Restores the base height from initView and clears both activity flags, so popups may
		// show again.
		rootLayoutParams.height=rootHeight;
		rootLayout.setLayoutParams(rootLayoutParams);
		mainActivity.guideShowing=false;
		mainActivity.adPopupNeeded=false;
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
			}
		}, 3000);
		
	}

	Handler uiHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				// DOWN_UPDATE is ignored; DOWN_OVER dismisses the dialog and hands the file at the
				// message's "path" to the package installer; DOWN_ERROR only dismisses the dialog.
				case Constants.DOWN_UPDATE:
					break;
				case Constants.DOWN_OVER:

					updateDialog.dismiss();
					String filePath = msg.getData().getString("path");
					Intent intent = new Intent(
							Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.parse("file://" + filePath), "application/vnd.android.package-archive");
					mainActivity.startActivity(intent);

					break;

				case Constants.DOWN_ERROR:
					updateDialog.dismiss();
					break;
			}
		};
	};

	public void showPopup(){
		Logger.e(TAG, "type == " + AppInfo.appType);
		// Does nothing while a guide or tip is showing; appType 1 and 2 set guideShowing and show
		// a two-button dialog whose message is AppInfo.appSignature, type 1 with a logout listener
		// on the left button and type 2 with a cancel listener, and 0 or any other value shows
		// nothing.
		if (mainActivity.guideShowing) {
			return;
		}
		switch (AppInfo.appType){
			case 0:
				break;
			case 1:
				mainActivity.guideShowing=true;
				mainActivity.showTwoButtonDialog(AppInfo.appSignature, false, "退出", "确定", new LogoutDialogListener(this), new UpdateConfirmListener(this));
				break;
			case 2:

				mainActivity.guideShowing=true;
				mainActivity.showTwoButtonDialog(AppInfo.appSignature, false, "取消", "确定", new CancelUpdateDialogListener(this), new UpdateInstallListener(this));
				break;
			default:
				break;
		}
	}

    LoadingDialog updateDialog;
    /**
     * The download runs on its own thread and reports through a HomeHandler; the dialog is shown
     * before the thread starts, and cancelling it interrupts the thread.
     */
    void showUpdateDialog(String desc, String url) {
		updateDialog = new LoadingDialog(mainActivity, 0);
		updateDialog.setMessage(desc != null ? "新版本" + desc : "新版本下载");
		updateDialog.setCancelable(true);
		updateDialog.setCanceledOnTouchOutside(false);
		ApkDownloader apkDownloader = new ApkDownloader(mainActivity, url, new HomeHandler(this), updateDialog);
		final Thread t = new Thread(apkDownloader);
		updateDialog.setCancelCallback(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				try {
					t.interrupt();
				} catch (Exception e) {
				}
			}
		});
		updateDialog.show();
		t.start();
	}

	private void initTitleAnimators(View v) {
		// ArgbEvaluator makes the int colours blend channel by channel instead of as plain
		// integers; a repeat count of 0 plays each animator once.
		colorToWhiteAnimator = com.nineoldandroids.animation.ObjectAnimator.ofInt(v, "backgroundColor", new int[]{blueColor, whiteColor});  
		colorToWhiteAnimator.setDuration(300);
		colorToWhiteAnimator.setEvaluator(new com.nineoldandroids.animation.ArgbEvaluator());
		colorToWhiteAnimator.setRepeatCount(0);
		colorToWhiteAnimator.setRepeatMode(1); 
		
		
		colorToBlueAnimator = com.nineoldandroids.animation.ObjectAnimator.ofInt(v, "backgroundColor", new int[]{whiteColor, blueColor});  
		colorToBlueAnimator.setDuration(300);
		colorToBlueAnimator.setEvaluator(new com.nineoldandroids.animation.ArgbEvaluator());
		colorToBlueAnimator.setRepeatCount(0);
		colorToBlueAnimator.setRepeatMode(1); 
	}

	


	@Override
	public void onScrollChanged(ObservableScrollView scrollView, int x, int y,
			int oldx, int oldy) {
		scrollY = y;
		try {
			
			// The colour flips only when scrolling up below the threshold or down at or past it;
			// with a threshold of 618, moving from 600 to 630 turns the bar white and moving from
			// 630 to 600 turns it blue, while other moves change nothing.
			if ((y < titleSwitchHeight) && ((y - oldy) < 0)) {
				if (titleColorSwitched) {
					colorToBlueAnimator.start();
					titleColorSwitched = false;
				}
				titleMsgIcon.setImageResource(R.mipmap.xiaoxi);
				titleText.setTextColor(getResources().getColor(R.color.white));
			} else if ((y >= titleSwitchHeight) && ((y - oldy) > 0)) {
				if (!titleColorSwitched) {
					colorToWhiteAnimator.start();
					titleColorSwitched = true;
				}
				titleMsgIcon.setImageResource(R.mipmap.xiaoxi_two);
				titleText.setTextColor(getResources().getColor(R.color.title_color));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	View createGoldTitleView(String title) {
		// Inflated with no parent, so the layout parameters of the XML root are not applied until
		// the caller adds the view to a container.
		View view = inflater.inflate(R.layout.glod_title_layout, null);
		TextView titleText = (TextView) view.findViewById(R.id.title_tv);
		titleText.setText(title);
		return view;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		Logger.e(TAG, "onDestroy");
		// Stops the progress shown by the balance view when the fragment is destroyed.
		topModuleView.stopProgress();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		Logger.e(TAG, "onPause");
		HttpUtil.cancelRequests(new int[]{REQUEST_MAIN_PAGE,REQUEST_USER_INFO});
	}
	

	public void scrollToGoldGrid() {
		Logger.e(TAG, "firsGoldLaysGridView.getGridViewTop() == "+firstGoldGridView.getItemHeight());
		Logger.e(TAG, 
				  "lHeight == " +titleSwitchHeight  
				+ "\nhomeTwoView.getHomeTwoNewHeight() == "+homeTwoView.getHomeTwoNewHeight()
				+ "\nUtil.dip2px(44,activity) == "+CommonUtil.dp2px(44,mainActivity)
				+ "\nUtil.dip2px(461,activity) == "+CommonUtil.dp2px(461,mainActivity)
				+ "\nfirsGoldLaysGridView.getGridViewTop() == "+firstGoldGridView.getItemHeight()
				);
		// Target offset is titleSwitchHeight plus the module view's height plus 44dp and 236dp; at
		// density 2 that is 618 + H + 88 + 472 pixels, scrolled over 1000 ms.
		int lHeight =titleSwitchHeight+homeTwoView.getHomeTwoNewHeight()		
				+CommonUtil.dp2px(44,mainActivity)
				+CommonUtil.dp2px(236,mainActivity);
               
		int duration = 1000;
		scrollLinearLayout.smoothScroll(0, 0, 0, lHeight,duration);
	}
	

	
	public void delayRefresh() {
		// The 300 ms delay lets the current layout finish before the scroll view is measured
		// again.
		delayHandler.sendEmptyMessageDelayed(MSG_DELAYED_REFRESH, 300);

	}
    
    Handler delayHandler = new Handler() {
    	public void handleMessage(Message msg) {
    		switch (msg.what) {
			case MSG_DELAYED_REFRESH:
				// Forces the scroll view to measure and lay out again, then clears the flag so
				// onResume does not post the refresh a second time.
				mainScrollView.requestLayout();
				pendingRefresh=false;
				break;

			default:
				break;
			}
    	};
    };
	

	
}
