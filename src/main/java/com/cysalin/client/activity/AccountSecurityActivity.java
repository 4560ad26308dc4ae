/*
 * Lists account security entries (phone, real-name status, login password, pay password and
 * devices) and opens the matching screen on tap. onCreate finds the views in findViews, fills
 * the texts from UserSession in initData, then wires the listeners in initView; both later steps
 * depend on the views being found first. Real-name status 2 with a non-empty name shows the name
 * and enables idText. Otherwise the row reads as unverified, and tapping it opens a dialog with
 * two actions.
 */
package com.cysalin.client.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cysalin.client.R;
import com.cysalin.client.model.UserSession;
import com.cysalin.client.util.CommonUtil;

/**
 * 账户安全界面
 */
public class AccountSecurityActivity extends BaseActivity{
  private static final String TAG = "AccountSecurityActivity";

  //RelativeLayout控件
  private RelativeLayout phoneLayout;
  private RelativeLayout realNameLayout;
  private RelativeLayout loginPasswordLayout;
  private RelativeLayout payPasswordLayout;
  private RelativeLayout deviceLayout;

  //TextView控件
  private TextView phoneText;
  private TextView realNameText;
  private TextView idText;



  /**
   *初始化控件
   */
  private void findViews(){
    phoneLayout = (RelativeLayout) findViewById(R.id.rl_phone);
    realNameLayout = (RelativeLayout) findViewById(R.id.rl_real_name_passed);
    loginPasswordLayout = (RelativeLayout) findViewById(R.id.rl_login_password);
    payPasswordLayout = (RelativeLayout) findViewById(R.id.rl_pay_password);
    deviceLayout = (RelativeLayout) findViewById(R.id.rl_device_management);

    phoneText = (TextView) findViewById(R.id.textView_phone);
    realNameText = (TextView) findViewById(R.id.textView_real_name);
    idText = (TextView) findViewById(R.id.textView_icon_id);


  }

  /**
   * 初始化布局
   * @param savedInstanceState
   */
  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_account_security);
    findViews();
    initData();
    initView();
  }

  /**
   * 初始化界面的标题和监听事件
   */
  @Override
  public void initView() {
    setTitle("账号安全");
    enableLeftTitleClick();
    phoneLayout.setOnClickListener(this);
    realNameLayout.setOnClickListener(this);
    loginPasswordLayout.setOnClickListener(this);
    payPasswordLayout.setOnClickListener(this);
    deviceLayout.setOnClickListener(this);
  }

  /**
   * 设置界面该显示的文本内容
   */
  @Override
  public void initData() {
    // Called only from onCreate, so the texts reflect UserSession as it was when the screen was
    // created.
    String phone = UserSession.phone;
    if (!CommonUtil.isEmpty(phone)) {
      phoneText.setText(phone);
    }
    if (UserSession.authentication == 2 && !CommonUtil.isEmpty(UserSession.userName)) {
      realNameText.setText(UserSession.userName);
      idText.setEnabled(true);
    } else {
      realNameText.setText("未认证");
      idText.setEnabled(false);
    }
  }

  /**
   * 完成界面中控件的响应事件
   * @param v 被点击的控件
   */
  @Override
  public void onClick(View v) {
    Intent intent;
    switch (v.getId()){
      // A verified row ignores taps. rl_phone has a listener but no case, so its taps do nothing.
      case R.id.rl_real_name_passed:
        if (UserSession.authentication != 2) showCallDialog();
        break;
      case R.id.rl_login_password:
        intent = new Intent(this, ResetLoginPassword.class);
        // ResetLoginPassword serves both flows: type 10 here, and type 11 for the pay password
        // reset below.
        intent.putExtra("type", 10);
        startActivity(intent);
        break;
      case R.id.rl_pay_password:
        // payPasswordStatus 0 opens first-time setup with action 14; any other status opens the
        // reset screen.
        if(UserSession.payPwdAuthentication == 0){
          intent = new Intent(this, PayPasswordSetActivity.class);
          intent.putExtra("action", 14);
        }else{
          intent = new Intent(this,ResetLoginPassword.class);
          intent.putExtra("type",11);
        }
        startActivity(intent);
        break;
      case R.id.rl_device_management:
        Intent intent1 = new Intent(this,DeviceManagementActivity.class);
        startActivity(intent1);
        break;
      case R.id.title_left:
        finish();
        break;
    }
  }

  /**
   * 弹出实名认证对话框
   */
  @Override
  public void showCallDialog(){
    LayoutInflater inflater = LayoutInflater.from(this);
    View view = inflater.inflate(R.layout.attestation_dialog,null);
    // Tapping outside closes the dialog, and each text view's listener receives this dialog
    // instance.
    final Dialog dialog = new Dialog(this,R.style.dialog);
    dialog.setCanceledOnTouchOutside(true);//点击对话框以外的其他地方，对话框关闭
    dialog.setContentView(view);
    TextView callTextView = (TextView) view.findViewById(R.id.call_of_textview);
    TextView attestationTextView = (TextView) view.findViewById(R.id.attestation_textview);
    //设置监听
    callTextView.setOnClickListener(new DialogCancelListener3(this,dialog));
    attestationTextView.setOnClickListener(new GoAttestationClickListener(this,dialog));
    //显示对话框
    dialog.show();
  }
}
