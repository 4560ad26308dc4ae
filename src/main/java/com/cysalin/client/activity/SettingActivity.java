/*
 * Builds the settings screen from activity_setting and keeps its labels in step with two pieces of
 * global state: MyApplication's clientType and UserSession's login state. initView reads both on
 * create and again on every resume, and stores the login result in loginState. onClick later reads
 * loginState to choose between a logout confirmation and LoginActivity. Row clicks all go through
 * this activity's onClick, and ids it does not handle go on to BaseActivity.
 */
package com.cysalin.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cysalin.client.R;
import com.cysalin.client.model.UserSession;
import com.cysalin.client.util.HttpCallback;
import com.cysalin.client.util.Logger;

/**
 * Settings screen: cache clearing, feedback, about, switching between the two client types, and
 * log in or log out depending on the session state read each time the screen is shown.
 */
public class SettingActivity extends  BaseActivity{
	private static final String TAG = "SettingActivity";
	/**
	 * 给个好评
	 */
	private RelativeLayout giveGoodRl;
	/**
	 * 清除缓存
	 */
	private RelativeLayout clearRl;
	/**
	 * 意见反馈
	 */
	private RelativeLayout opinionBackRl;
	/**
	 * 关于我们
	 */
	private RelativeLayout aboutOurRl;
	/**
	 * 退出登录
	 */
	private RelativeLayout exitLoginRl;
	private TextView exitLoginTv;
	
	/**
	 * 登录状态
	 */
	private int loginState = -1;
	
	HttpCallback loginCallback = new SettingRequestCallback(this);
	HttpCallback logoutCallback = new SettingRequestFallbackCallback(this);

	private LinearLayout changeLl;

	private TextView changeTv;
	@Override
	protected void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		// Must run before setListeners, which sets listeners on the rows found here and would hit
		// null fields otherwise.
		initView();
		setListeners();
	}
	@Override
	protected void onResume() {
		super.onResume();
		initView();
	}
	@Override
	public void initView() {
		this.setTitle("设置");
		enableLeftTitleClick();
		changeTv = (TextView) findViewById(R.id.change_tv);
		
		changeLl = (LinearLayout) findViewById(R.id.change_ll);
		// The switch row's listener is attached here rather than in setListeners, so it is
		// attached again on each onResume call.
		changeLl.setOnClickListener(this);
		// clientType 1 labels the row as a switch to the financing side; any other value labels it
		// as a switch to the loan side.
		if(MyApplication.getInstance().clientType == 1){
			changeTv.setText("切换到理财端");
		}else{
			changeTv.setText("切换到贷款端");
		}
		giveGoodRl = (RelativeLayout) findViewById(R.id.give_good_rl);
		clearRl = (RelativeLayout) findViewById(R.id.clear_rl);
		clearRl.setOnClickListener(this);
		opinionBackRl = (RelativeLayout) findViewById(R.id.opnion_back_rl);
		aboutOurRl = (RelativeLayout) findViewById(R.id.about_our_rl);
		exitLoginRl = (RelativeLayout) findViewById(R.id.exit_login_rl);
		exitLoginTv = (TextView) findViewById(R.id.exit_login_tv);
		//判断是否已登录
		if(UserSession.isLoggedIn()){
			// loginState 0 is the logged-in mark that the exit row's click reads.
			exitLoginTv.setText("退出登录");
			loginState = 0;
		}else{
			exitLoginTv.setText("登录");
			// Read again on resume, so a login completed in LoginActivity is reflected on
			// return to this screen.
			loginState = 1;
		}
	}

	private void setListeners() {
		giveGoodRl.setOnClickListener(this);
		clearRl.setOnClickListener(this);
		opinionBackRl.setOnClickListener(this);
		aboutOurRl.setOnClickListener(this);
		exitLoginRl.setOnClickListener(this);
	}
	@Override
	public void initData() {
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.clear_rl:
			//清除图片缓存
			ImageLoader.getInstance().clearDiskCache();
			ImageLoader.getInstance().clearMemoryCache();
			// The dialog is shown only after both ImageLoader caches have been cleared.
			showSingleButtonDialog("清除成功", true, "确定", null);
			break;
		case R.id.opnion_back_rl:
			//跳转到意见反馈
			startActivity(new Intent(SettingActivity.this, OpinionFeedbackActivity.class));
			break;
		case R.id.about_our_rl:
			//跳转到关于我们
			startActivity(new Intent(SettingActivity.this, AboutActivity.class));
			break;
		case R.id.change_ll:
			Logger.e("SettingActivity", "MyApplication.getInstance() == "+ MyApplication.getInstance().clientType);
			// Opens the other side's main screen, then finishes the current side's main activity
			// through its static instance field, so that field must be non-null here. This screen
			// is finished last in both branches.
			if(MyApplication.getInstance().clientType == 1){
				openManageMoneyFragment(1);
				MainNewActivity.instance.finish();
			}else{
				openMainFragment(1);
				ManageMoneyMainNewActivity.sInstance.finish();
			}
			finish();
			break;
		// loginState reflects the session as of the last initView call, not at click time.
		case R.id.exit_login_rl:
			//判断登录状态
			if(loginState ==0){
				//弹出退出登录确认对话框
				showCallDialog();
			}else{
				//跳转到登录界面
				startActivity(new Intent(SettingActivity.this, LoginActivity.class));
			}
			break;

		default:
			// Ids without a case here, including the give-good row whose listener is set in
			// setListeners, are handled by BaseActivity.onClick.
			super.onClick(v);
			break;
		}
		
	}
	@Override
	public void showCallDialog() {
		// SettingLogoutClickListener, bound to this activity, is the confirm button's listener.
		showConfirmDialog("确定要退出登录吗？", null, "确定", new SettingLogoutClickListener(this));
	}
}
