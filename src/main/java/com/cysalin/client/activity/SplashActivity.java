/*
 * Shows the splash layout, copies the bundled database file, then opens the next screen after a
 * fixed delay through SplashNavigationRunnable.
 */
package com.cysalin.client.activity;

import android.os.Bundle;
import android.os.Handler;

import com.cysalin.client.R;
import com.cysalin.client.util.FileUtil;

/**
 * 启动界面
 *
 */
public class SplashActivity extends BaseActivity {
	@SuppressWarnings("unused")
	private static final String TAG = "SplashActivity";
	private Handler handler = new Handler();
	//跳转执行器
	Runnable jumpRunnable = new SplashNavigationRunnable(this);
	@Override
	protected void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		com.umeng.analytics.MobclickAgent.setDebugMode(true);
		//拷贝数据库
		FileUtil.copyDatabase(this, "zxup.db");
		// The runnable fires 3000 ms after this call, which comes after the database copy has
		// returned.
		handler.postDelayed(jumpRunnable, 3000);
	}
	@Override
	protected void onDestroy() {
		// Removing the pending runnable stops the navigation from running once this activity has
		// been destroyed before the delay ends.
		handler.removeCallbacks(jumpRunnable);
		super.onDestroy();
	}
	@Override
	public void initView() {
		
	}
	@Override
	public void initData() {
		
	}
	
}
