/*
 * Collects the pay password and then sends a withdraw, recharge or loan request, chosen by the
 * "action" extra. onCreate builds the grid and its popup keyboard first, then initData reads
 * action and the extras that action needs. The input listener and the HTTP callback are both built
 * with this activity. submitPayment dispatches on action to one of three request builders, each of
 * which shows loading and sends a token-carrying request through HttpUtil with its own request id.
 * onPayResponse and onPayResponseKeepOpen parse a reply, store the returned balance in UserSession
 * and open TiXianSuccessActivity when the code is OK.
 */
package com.cysalin.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.jungly.gridpasswordview.GridPasswordView;
import com.cysalin.client.R;
import com.cysalin.client.model.Constants;
import com.cysalin.client.model.UserSession;
import com.cysalin.client.util.HttpCallback;
import com.cysalin.client.util.HttpUtil;
import com.cysalin.client.util.Logger;
import com.cysalin.client.widge.PasswordKeyboardPopWindow;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 输入支付密码页面
 */
public class PayPasswordInputActivity extends BaseActivity {

    private static final String TAG = "PayPasswordInputActivity";
    PasswordKeyboardPopWindow payPopup;
    GridPasswordView payPasswordGrid;
    private TextView forgetPasswordView;
    /**
     * Filled by readIntentExtras. Actions 10 and 11 fill the bank fields and money, action 13
     * fills only money and month, and any other action leaves all of them null.
     */
    private String bankName, bankNum, money, bankId, month;

    /**
     * Set from the "action" extra: 10 withdraw, 11 recharge, 13 loan. It is -1 when the extra is
     * absent, and then submitPayment submits nothing.
     */
    private int action = -1; // 判断是充值还是体现

    /**
     * A Handler built without arguments binds to the looper of the thread that creates the
     * activity, so showKeyboardTask runs on that thread.
     */
    private Handler handler = new Handler();
    private Runnable showKeyboardTask = new PayPasswordInputShowRunnable(this);

    /**
     * One callback instance is handed to HttpUtil.init for every request this page sends.
     */
    HttpCallback callback = new PayPasswordInputCallback(this);


    @Override
    protected void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_password_set);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Removes the task that initView posted, so it cannot run against a destroyed activity
        // when the page closes within 500 ms.
        handler.removeCallbacks(showKeyboardTask);
        super.onDestroy();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Empties the popup's password on every resume, so returning from the reset page starts
        // from a blank grid; payPopup is never null here because onCreate runs initView before any
        // onResume.
        payPopup.clearPassword();
    }

    @Override
    public void initView() {
        setTitle("输入支付密码");
        enableLeftTitleClick();
        payPasswordGrid = (GridPasswordView) findViewById(R.id.pay_password_gpv);
        payPopup = new PasswordKeyboardPopWindow(this);
        payPopup.setGridPasswordView(payPasswordGrid);
        payPopup.setPasswordInputListener(new PayPasswordInputListener(this));
        payPasswordGrid.setOnClickListener(this);
        forgetPasswordView = (TextView) findViewById(R.id.forget_pay_password_tv);
        forgetPasswordView.setVisibility(View.VISIBLE);
        forgetPasswordView.setOnClickListener(this);
        // Posts the task 500 ms after the views are built; onDestroy is the only place that
        // cancels it.
        handler.postDelayed(showKeyboardTask, 500);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            action = intent.getIntExtra("action", -1);
            // Must run after action is assigned, because readIntentExtras switches on that field.
            readIntentExtras(intent);
        }
    }

    private void readIntentExtras(Intent intent) {

        switch (action) {

            case 10:
            case 11: {
                bankName = intent.getStringExtra("bankName");
                bankNum = intent.getStringExtra("bankNum");
                money = intent.getStringExtra("money");
                bankId = intent.getStringExtra("bankId");
                break;
            }
            case 13: {
                money = intent.getStringExtra("money");
                month = intent.getStringExtra("month");
                break;
            }
            default:
                break;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay_password_gpv:
                // Tapping the grid opens the keyboard again at the bottom centre of the window.
                payPopup.showAtLocation(payPasswordGrid, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.forget_pay_password_tv:
                Intent intent = new Intent(PayPasswordInputActivity.this, ResetLoginPassword.class);
                // Type 11 is the same value PayPasswordInputNewActivity passes when opening
                // ResetLoginPassword.
                intent.putExtra("type", 11);
                startActivity(intent);
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    /**
     * Package-private so other classes in this package can trigger the submission; an action of -1
     * or any other unlisted value sends nothing and leaves loading off.
     */
    final void submitPayment() {
        switch (action) {
            case 10: //提现
                submitWithdraw();
                break;
            case 11: //充值
                submitRecharge();
                break;
            case 13:  //借款
                submitLoan();
                break;
            default:
                break;
        }
    }


    /**
     * 跳转信用成功页面
     */
    final void navigateToCreditSuccess() {
        Intent intent = new Intent(PayPasswordInputActivity.this, CridetSuccessActivity.class);
        intent.putExtra("money", money);
        startActivity(intent);
        // Dismisses the keyboard popup before finish, so its window does not outlive the page.
        payPopup.dismiss();
        finish();
    }

    /**
     * 提交借款
     */
    private void submitLoan() {
        JSONObject loanJson = new JSONObject();
        try {
            loanJson.put("userId", UserSession.userId);
            loanJson.put("money", money);
            loanJson.put("month", month);
            // Loading and the request are inside the try, so a failed put skips both; the withdraw
            // and recharge builders send even after a caught put failure.
            showLoading();
            // Request id 3 here, 1 for withdraw and 2 for recharge; all three share the same
            // callback.
            HttpUtil.init(callback).sendWithToken(3,
                    Constants.URL_CONFIRM_LOAN, "UserLoanVO", loanJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 提交提现
     */
    private void submitWithdraw() {
        JSONObject JsonObject = new JSONObject();
        try {
            // The withdraw body carries a fixed payType, the amount under "widthdrawMoney", the
            // bank id and the user id, sent as "PayRequestVO".
            JsonObject.put("payType", "yinlian");
            JsonObject.put("widthdrawMoney", money);
            JsonObject.put("bankId", bankId);
            JsonObject.put("userId", UserSession.userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showLoading();
        HttpUtil.init(callback).sendWithToken(1, Constants.URL_WITHDRAW, "PayRequestVO", JsonObject);
    }

    /**
     * 提交充值
     */
    private void submitRecharge() {
        JSONObject JsonObject = new JSONObject();
        try {
            JsonObject.put("payType", "yinlian");
            // The same body as withdraw except that the amount goes under "rechargeMoney" and the
            // URL and request id differ.
            JsonObject.put("rechargeMoney", money);
            JsonObject.put("bankId", bankId);
            JsonObject.put("userId", UserSession.userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showLoading();
        HttpUtil.init(callback).sendWithToken(2, Constants.URL_RECHARGE, "PayRequestVO", JsonObject);
    }

    /**
     * 处理支付结果，成功时跳转结果页并关闭当前页
     */
    void onPayResponse(String result) {

        try {
            JSONObject jsonObject = new JSONObject(result);
            // optString returns an empty string for a missing key, so a reply without code or msg
            // is not rejected by the parser.
            String code = jsonObject.optString("code");
            String msg = jsonObject.optString("msg");
            if (HttpUtil.ResultCode.OK.code.equals(code)) {
                // On success the "data" string replaces the cached balance that other pages read
                // from UserSession.
                UserSession.accountBalance = jsonObject.optString("data");
                Intent intent = new Intent(PayPasswordInputActivity.this,
                        TiXianSuccessActivity.class);
                // Builds text such as bankName "(2345)" from a bankNum ending in 2345; bankNum
                // must be non-null and at least four characters long, and only JSONException is
                // caught here.
                intent.putExtra("bankInfo", bankName + "("
                        + bankNum.substring(bankNum.length() - 4) + ")");
                intent.putExtra("money", money);
                intent.putExtra("isSuccess", "yes");
                intent.putExtra("action", action);
                payPopup.dismiss();
                startActivity(intent);
                finish();
            }
            // Runs on success and on failure alike; finish does not stop this method, so the
            // message is shown and logged either way.
            showToastMessage(msg);
            Logger.e(TAG, msg);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 处理支付结果，成功时跳转结果页，不关闭当前页
     */
    void onPayResponseKeepOpen(String result) {

        // Same as onPayResponse except that there is no finish, so this page stays in the back
        // stack under the result page.
        try {
            JSONObject jsonObject = new JSONObject(result);
            String code = jsonObject.optString("code");
            String msg = jsonObject.optString("msg");
            if (HttpUtil.ResultCode.OK.code.equals(code)) {
                UserSession.accountBalance = jsonObject.optString("data");
                Intent intent = new Intent(PayPasswordInputActivity.this,
                        TiXianSuccessActivity.class);
                intent.putExtra("bankInfo", bankName + "("
                        + bankNum.substring(bankNum.length() - 4) + ")");
                intent.putExtra("money", money);
                intent.putExtra("isSuccess", "yes");
                intent.putExtra("action", action);
                payPopup.dismiss();
                startActivity(intent);
            }
            showToastMessage(msg);
            Logger.e(TAG, msg);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


}
