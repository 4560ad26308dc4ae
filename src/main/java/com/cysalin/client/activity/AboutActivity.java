/*
 * Shows the app version and opens the user agreement and privacy pages in WebViewActivity; it also
 * runs the version check and the APK download. Tapping the check-update text calls checkUpdate,
 * which shows loading and sends the current version with REQUEST_CHECK_UPDATE through
 * updateCallback. showUpdateResult maps a result type to a dialog: type 0 says the app is current,
 * while types 1 and 2 show two-button dialogs with different labels and listeners.
 * showUpdateDialog builds a progress dialog and runs an ApkDownloader on a new thread that reports
 * through handler.
 */
package com.cysalin.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.cysalin.client.R;
import com.cysalin.client.model.AppInfo;
import com.cysalin.client.model.Constants;
import com.cysalin.client.util.ApkDownloader;
import com.cysalin.client.util.HttpCallback;
import com.cysalin.client.util.HttpUtil;
import com.cysalin.client.widge.LoadingDialog;
import com.cysalin.client.widge.RoundImageView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关于界面,展示应用相关信息。
 */
public class AboutActivity extends BaseActivity{
  private static final String TAG = "AboutActivity";

  private static final int REQUEST_CHECK_UPDATE = 300;
  LoadingDialog updateDialog;//下载进度对话框

  //响应控件
  private RoundImageView iconView;
  private TextView versionText;
  private TextView checkUpdateText;
  private TextView useDealText;
  private TextView privacyText;

  //用于检查是否有更新的回调接口
  HttpCallback updateCallback = new VersionCheckCallback(this);

  //用于APK下载到SD卡的Handler
  Handler handler = new AboutActivityHandler(this);

  /**
   * 绑定界面布局
   * @param savedInstanceState
   */
  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_about);
    // Called after setContentView because it looks up views that must already be inflated.
    initView();
  }

  /**
   * 获得界面的控件
   */
  @Override
  public void initView() {
    setTitle("关于星禾");
    enableLeftTitleClick();
    iconView = (RoundImageView) findViewById(R.id.icon_iv);
    versionText = (TextView) findViewById(R.id.version_tv);
    versionText.setText("版本号："+ AppInfo.appVersion);
    checkUpdateText = (TextView) findViewById(R.id.check_update_tv);
    checkUpdateText.setOnClickListener(this);
    useDealText = (TextView) findViewById(R.id.zxup_use_deal_tv);
    useDealText.setOnClickListener(this);
    privacyText = (TextView) findViewById(R.id.zxup_use_privacyl_tv);
    privacyText.setOnClickListener(this);
  }

  @Override
  public void initData() {

  }

  /**
   * 处理多个控件的响应事件
   * @param v
   */
  @Override
  public void onClick(View v) {
    switch (v.getId()){
      case R.id.check_update_tv:
        checkUpdate();
        break;
      case R.id.zxup_use_privacyl_tv:
        Intent toPrivacy = new Intent(this, WebViewActivity.class);
        toPrivacy.putExtra("url", "https://www.xinghe-app.example/app/privacyPolicy.html");
        startActivity(toPrivacy);
        break;
      case R.id.zxup_use_deal_tv:
        Intent toDeal = new Intent(this, WebViewActivity.class);
        toDeal.putExtra("url", "https://www.xinghe-app.example/app/UserAgreement.html");
        startActivity(toDeal);
        break;
      default:
        // Ids with no case here, including any title bar controls, go to BaseActivity.onClick.
        super.onClick(v);
        break;
    }
  }

  /**
   * 远程验证是否有新版本更新
   */
  private void checkUpdate(){
    showLoading();
    JSONObject jsonObject = new JSONObject();
    try {
      // A JSONException only prints a trace, and the request is still sent, without the version
      // field.
      jsonObject.put("appversion",AppInfo.appVersion);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    HttpUtil.init(updateCallback).sendWithToken(REQUEST_CHECK_UPDATE,Constants.URL_VERSION_INDEX, "AppVersionVo", jsonObject);
  }

  /**
   * 根据更新状态码显示对应的提示对话框
   * @param type
   * @param description
   * @param updateUrl
   * @param versionLabel
   */
  void showUpdateResult(int type, String description, final String updateUrl, String versionLabel) {
    // Turns each two-character backslash-n sequence in the server text into a real line break.
    // description must not be null here.
    description = description.replaceAll("\\\\n", "\\\n");// 将\n转义换行

    // Types other than 0, 1 and 2 show no dialog.
    switch (type) {
      case 0://已是最新版本
        showSingleButtonDialog("您已是最新版本，无需更新！", true, null,null);
        break;
      case 1:
        showTwoButtonDialog(description, false, "退出", "确定",
                new AboutDialogListener(this), new AboutDialogConfirmListener(this, updateUrl, versionLabel));
        break;
      case 2:
        showTwoButtonDialog(description, true, "取消", "确定",
                new AboutDialogCancelListener(this), new AboutUpdateConfirmListener(this,updateUrl,versionLabel));
        break;
    }
  }

  /**
   *显示APK下载进度条
   * @param title
   * @param url
   */
  void showUpdateDialog(String title, final String url){
    // A null title gives a generic heading; otherwise the version label is appended to the
    // new-version prefix.
    String titleText = (title!=null)?"新版本"+title:"新版本下载";//标题
    updateDialog = new LoadingDialog(this, 0);//初始化一个LoadingDialog
    updateDialog.setTitle(titleText);
    updateDialog.setCancelable(true);
    updateDialog.setCanceledOnTouchOutside(false);
    ApkDownloader downloader = new ApkDownloader(this, url, handler, updateDialog);
    Thread downloadThread = new Thread(downloader);

    //设置进度条对话框的点击取消按钮的动作
    updateDialog.setCancelListener(new AboutCancelClickListener(this,downloadThread));
    updateDialog.show();
    downloadThread.start();
  }
}
