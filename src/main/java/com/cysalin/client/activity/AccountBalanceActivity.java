/*
 * Shows the account balance and routes to the bank card, withdrawal, top-up and transaction record
 * screens. onCreate resets the main_loan_skip preference to 0 and parses the cached session
 * balance. Every onResume shows loading and requests fresh account information with the session
 * token, and refreshCallback handles the reply. Withdrawal is gated by UserSession.bankAuthentication
 * and the session balance. The back control either finishes or opens the main screen, depending on
 * the type extra.
 */
package com.cysalin.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cysalin.client.R;
import com.cysalin.client.model.Constants;
import com.cysalin.client.model.UserSession;
import com.cysalin.client.util.HttpCallback;
import com.cysalin.client.util.HttpUtil;
import com.cysalin.client.util.PrefsHelper;

/**
 * 我的（账户余额）界面
 * 提现:1、先判断是否绑定银行卡，如若未绑定，那么弹出对话框，提示用户绑定银行卡
 *      2、如果已经提交绑定银行卡，但是未成功，说明正在审核，取消提现操作，弹出提示框提示审核中
 *      3、如果银行卡已经绑定成功，那么就进入到提现的界面
 * 充值：直接跳转到充值界面。
 */
public class AccountBalanceActivity extends BaseActivity{
  /**
   * Compared against the type extra; only this value makes the back control just finish.
   */
  public static final int REQUEST_FROM_MAIN = 10;
  public static final int REQUEST_FROM_DETAIL = 11;
  private static final String TAG = "AccountBalanceActivity";
  private int fromType = -1;
   //TextView
 private TextView titleRightText;
  TextView moneyText;
  private Button withdrawButton;
  private Button topUpButton;
  private TextView balanceDetailsText;
  //账户余额
  private double balance;

  HttpCallback refreshCallback = new AccountBalanceCallback(this);

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_account_balance);
    PrefsHelper.putInt(this, "main_loan_skip", 0);
    // parseDouble throws on a null or non-numeric value, so UserSession.accountBalance must hold a number
    // before this screen opens.
    balance = Double.parseDouble(UserSession.accountBalance);
    initView();
    initData();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Runs on every return to this screen, so the balance is re-requested after the child screens
    // close.
    showLoading();
    HttpUtil.init(refreshCallback).sendStringData(0, Constants.URL_ACCOUNT_INFORMATION, "String", UserSession.token);
  }

  /**
   *布局相关的TextView
   */
  @Override
  public void initView() {
    setRightTitle("银行卡");
    setTitle("账户余额");
    setLeftTitle("我的");
    if(getIntent() != null) {
      // Any type other than -1 relabels the left title, but only REQUEST_FROM_MAIN changes what
      // the back tap does.
      fromType = getIntent().getIntExtra("type",-1);
      if(fromType != -1) {
        setLeftTitle("返回");
      }
    }
    enableLeftTitleClick();
    titleRightText = (TextView) findViewById(R.id.title_right_tv);
    moneyText = (TextView) findViewById(R.id.textView_money);
    withdrawButton = (Button) findViewById(R.id.but_withdraw_deposit);
    topUpButton = (Button) findViewById(R.id.but_top_up);
    balanceDetailsText = (TextView) findViewById(R.id.textView_balance_details);
  }

  @Override
  public void initData() {
    titleRightText.setOnClickListener(this);
    withdrawButton.setOnClickListener(this);
    topUpButton.setOnClickListener(this);
    balanceDetailsText.setOnClickListener(this);
    //加粗字体
    moneyText.getPaint().setFakeBoldText(true);
  }

  /**
   * 设置各个按钮的监听
   * @param v
   */
  @Override
  public void onClick(View v) {
    switch (v.getId()){
      //添加银行卡信息
      case R.id.title_right_tv:
        // Status 0 opens card binding; any other status opens the card list.
        if(UserSession.bankAuthentication == 0) {
          startActivity(new Intent(this, BindingBankCardActivity.class));
        }else {
          startActivity(new Intent(this, MyBankCardListActivity.class));
        }
        break;
      //提现
      case R.id.but_withdraw_deposit:
        double money = Double.parseDouble(UserSession.accountBalance);
        // Status 2 allows withdrawal, 1 shows a pending message, and any other value asks the user
        // to bind a card. With status 2, a balance of zero or less only shows a toast. The balance
        // is re-read from UserSession here, not from the balance field.
        if(UserSession.bankAuthentication != 2) {
          if (UserSession.bankAuthentication == 1) {
            showToastMessage("银行卡正在认证，请耐心等待！");
          } else showConfirmDialog("您还没有绑定银行卡,请先绑卡", null, "确定", new AccountBalanceBindCardListener(this));
        } else {
          if(money <= 0)
            showToastMessage("账户余额不足");
          else {
            startActivity(new Intent(this, MoneyTradeDepositeActivity.class));
          }
        }
        break;
      //充值
      case R.id.but_top_up:
        // Clears the shared static TiXianSuccessActivity.pendingResult before opening top-up.
        TiXianSuccessActivity.pendingResult = 0;
        startActivity(new Intent(this, MoneyTradeRechargeActivity.class));
        break;
      //交退记录
      case R.id.textView_balance_details:
        Intent it = new Intent(this, TradingRecordActivity.class);
        it.putExtra("mark", 0);
        startActivity(it);
        break;
      case R.id.title_left:
        // For any other origin, MainNewActivity is started and this screen stays on the back
        // stack.
        if(fromType == REQUEST_FROM_MAIN) {
          finish();
        }else {
          startActivity(new Intent(this,MainNewActivity.class));
        }
        break;
    }
  }
}
