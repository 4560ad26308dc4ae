/*
 * Runs the entry screen that offers login, registration and a WEIXIN authorization path. onCreate
 * cancels the application's outstanding requests, binds the three clickable views and makes sure a
 * device id exists. A stored "phone_imei" value is reused; otherwise the READ_PHONE_STATE
 * permission flow runs and ends in either AppInitializer.initDeviceInfo or a time-derived id.
 * Authorization starts in onClick through UMShareAPI and finishes through onActivityResult, which
 * must forward results to shareApi. resetWaitState clears the loading and auth state and is shared
 * by onResume and the back key.
 */
package com.cysalin.client.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.TagAliasCallback;

import com.umeng.socialize.Config;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.cysalin.client.R;
import com.cysalin.client.model.DeviceInfo;
import com.cysalin.client.util.AppInitializer;
import com.cysalin.client.util.CommonUtil;
import com.cysalin.client.util.HttpCallback;
import com.cysalin.client.util.Logger;
import com.cysalin.client.util.PrefsHelper;

public class WelcomeActivity extends BaseActivity {
    private static final String TAG = "WelcomeActivity";
    private static final int SPLASH_DELAY_MS = 500;
    private static final int SHORT_DELAY_MS = 50;
    private static final int DEFAULT_FLAG = 0;
    private static final int ANIMATION_DURATION_MS = 320;
    TextView registerView;
    private TextView loginView;

    /**
     * The helper objects below are built with this activity so they can call back into it; their
     * logic lives in their own classes.
     */
    Handler handler = new Handler();
    Runnable startRunnable = new WelcomeStartRunnable(this);
    Runnable resumeRunnable = new WelcomeResumeRunnable(this);
    String pendingText = "";
    String pendingTextSecond = "";
    /**
     * Cleared by resetWaitState; nothing in this class sets it to true.
     */
    boolean authInProgress = false;
    private UMAuthListener weixinAuthListener = new WeixinAuthListener(this);
    UMAuthListener authListener = new AuthListener(this);

    UMShareAPI shareApi;

    HttpCallback networkCallback = new WelcomeNetworkCallback(this);

    TextView casualLookView;

    LinearLayout brandLayout;

    final TagAliasCallback tagAliasCallback = new WelcomeTagAliasCallback(this);

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_welcome);
        // The application's outstanding requests are cancelled before this screen starts its own
        // work.
        MyApplication.getInstance().cancelRequests();
        // shareApi must be set here because both onClick and onActivityResult use it.
        shareApi = UMShareAPI.get(this);
        this.initView();
        this.initData();
        Logger.e("WelcomeActivity", "imei = " + PrefsHelper.getString(this, "phone_imei", ""));
        // An empty stored id means none has been saved yet, so the permission flow runs; otherwise
        // the saved value becomes DeviceInfo.imei and only build info is initialized.
        if (CommonUtil.isEmpty(PrefsHelper.getString(this, "phone_imei", ""))) {
            this.requestPhonePermission();
        } else {
            DeviceInfo.imei = PrefsHelper.getString(this, "phone_imei", "");
            AppInitializer.initBuildInfo();
        }

    }

    @Override
    public void initView() {
        registerView = (TextView)findViewById(R.id.register_tv);
        loginView = (TextView)findViewById(R.id.login_tv);
        casualLookView = (TextView)findViewById(R.id.casual_look);
        brandLayout = (LinearLayout)findViewById(R.id.zhuxue_ll);

        registerView.setOnClickListener(this);
        loginView.setOnClickListener(this);
        casualLookView.setOnClickListener(this);
    }

    /**
     * Makes target visible first, then passes the calls below a translationY range of 0 to -100,
     * an alpha range of 0 to 1, ANIMATION_DURATION_MS and a DecelerateInterpolator.
     */
    public void initAnimator(View target) {
        target.setVisibility(View.VISIBLE);
        com.nineoldandroids.animation.ObjectAnimator animatorY = com.nineoldandroids.animation.ObjectAnimator.ofFloat(target, "translationY", new float[] { 0.0F, -100.0F });
        com.nineoldandroids.animation.ObjectAnimator animatorAlpha = com.nineoldandroids.animation.ObjectAnimator.ofFloat(target, "alpha", new float[] { 0.0F, 1.0F });
        com.nineoldandroids.animation.AnimatorSet animatorSet = new com.nineoldandroids.animation.AnimatorSet();
        animatorSet.playTogether(animatorY, animatorAlpha);
        animatorSet.setDuration(ANIMATION_DURATION_MS);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.start();
    }

    @Override
    public void onClick(View view) {
        // Build.VERSION.SDK is a string, so it is parsed first; on API 23 it becomes 23, which
        // passes the > 5 test that gates the zoom transitions below.
        int sdkInt = Integer.valueOf(Build.VERSION.SDK);
        Intent intent;
        switch (view.getId()) {
            case R.id.casual_look:
                boolean weChatInstalled = CommonUtil.isWeChatInstalled(this);
                // Without the WEIXIN client a toast is shown and no authorization starts.
                if (!weChatInstalled) {
                    showToastMessage("\u8bf7\u5148\u5b89\u88c5\u5fae\u4fe1\uff01");
                } else {
                    showLoading();
                    // A spinner-style ProgressDialog (style 0) is placed in Config.dialog before
                    // doOauthVerify is called, and weixinAuthListener receives the authorization
                    // outcome.
                    ProgressDialog progressDialog = new ProgressDialog(this);
                    progressDialog.setProgressStyle(0);
                    Config.dialog = progressDialog;
                    com.umeng.socialize.bean.SHARE_MEDIA type = com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN;
                    shareApi.doOauthVerify(this, type,
                            weixinAuthListener);
                }
                break;
            case R.id.login_tv:
                intent = new Intent(this, LoginActivity.class);
                intent.putExtra("state", "true");
                startActivity(intent);
                if (sdkInt > 5) {
                    overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
                }
                break;
            case R.id.register_tv:
                intent = new Intent(this, AuthCodeActivity.class);
                intent.putExtra("tag", "关闭");
                startActivity(intent);
                if (sdkInt > 5) {
                    overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
                }
                break;
        }
    }

    @Override
    public void initData() {

    }


    @Override
    protected void onResume() {
        super.onResume();
        Logger.e("WelcomeActivity", "onResume");
        this.resetWaitState();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Logger.e("WelcomeActivity", "onActivityResult requestCode = " + requestCode
                + ",resultCode = " + resultCode);
        // Results are forwarded to shareApi so the authorization begun in onClick can complete.
        shareApi.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Resets the wait state: it hides the loading indicator, re-enables casualLookView and clears
     * authInProgress. It runs on every resume and when back is pressed while a progress dialog
     * shows.
     */
    final void resetWaitState() {
        dismissLoading();
        casualLookView.setEnabled(true);
        authInProgress = false;
    }


    @Override
    protected void onPause() {
        super.onPause();
        Logger.e("WelcomeActivity", "onPause");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Config.dialog = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean startReturn = false;
        // Back pressed while the progress dialog shows only resets the wait state; otherwise the
        // whole app exits. Either way the event is consumed by returning true.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (getProgressDialog() != null && getProgressDialog().isShowing()) {
                resetWaitState();
            } else {
                MyApplication.getInstance().exitApp();
            }
            startReturn = true;
        } else {
            startReturn = super.onKeyDown(keyCode, event);
        }

        return startReturn;
    }

    /**
     * On API 23 and above READ_PHONE_STATE is a runtime permission, so it is checked and, if
     * missing, requested with code 0, which onRequestPermissionsResult handles; earlier versions
     * grant it at install, so device info is read directly.
     */
    private void requestPhonePermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            int permissionCheck = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 0);
            } else {
                AppInitializer.initDeviceInfo(this);
            }
        } else {
            AppInitializer.initDeviceInfo(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 0:
                // Only code 0 is handled here; its first result decides between reading real
                // device info and falling back to a generated id.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    AppInitializer.initDeviceInfo(this);
                } else {
                    // without the permission, a device id is derived from the current time and stored
                    DeviceInfo.imei = CommonUtil.md5(String.valueOf(System.currentTimeMillis()));
                    // Storing the generated id under "phone_imei" makes the next onCreate find it
                    // non-empty and skip the permission request.
                    PrefsHelper.putString(MyApplication.getInstance(), "phone_imei", DeviceInfo.imei);
                    AppInitializer.initBuildInfo();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }
}
