/*
 * Handles withdrawal: the confirm click checks the entered amount against
 * UserSession.accountBalance and opens PayPasswordInputNewActivity for a result with request code
 * 10. onActivityResult passes the returned password to parseBankInfo, which posts the password,
 * amount and inherited bankId to the withdraw URL. handleWithdrawResult reads the reply. The
 * inherited bankCode field holds the amount string from the click until the reply arrives.
 */
package com.cysalin.client.activity;

import android.content.Intent;
import android.view.View;

import com.cysalin.client.R;
import com.cysalin.client.model.Constants;
import com.cysalin.client.model.UserSession;
import com.cysalin.client.util.CommonUtil;
import com.cysalin.client.util.HttpCallback;
import com.cysalin.client.util.HttpUtil;
import com.cysalin.client.util.Logger;
import com.cysalin.client.util.PrefsHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提现操作界面
 */
public class MoneyTradeDepositeActivity extends
        MoneyTradeBaseActivity {

    private static final String TAG = "MoneyTradeDepositeActivity";
    /**
     * Built once with this activity as its argument; the withdraw request in parseBankInfo uses
     * it.
     */
    HttpCallback withdrawCallback = new DepositeResponseHandler(this);


    @Override
    public void initView() {
        super.initView();
        setTitle("提现");
        enableLeftTitleClick();
        usableMoneyLayout.setVisibility(View.VISIBLE);
        moneyInput.setHint("请输入提现金额");
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_confirm:
                // The amount goes in the bankCode field, not a local, because parseBankInfo and
                // handleWithdrawResult read it after the password screen returns.
                bankCode = moneyInput.getText().toString().trim();
                // The empty check runs first; an unreadable amount or usable balance shows a
                // toast instead of being used.
                if (CommonUtil.isEmpty(bankCode)) {
                    showToastMessage("请填写金额");
                    break;
                }
                // Example: input "100.5" against balance "80" gives 100.5 > 80, so the
                // insufficient-balance toast is shown. A null balance makes Double.parseDouble
                // throw NullPointerException, which the catch turns into the same invalid-amount
                // toast.
                double amount;
                double money;
                try {
                    amount = Double.parseDouble(bankCode);
                    money = Double.parseDouble(UserSession.accountBalance);
                } catch (NumberFormatException | NullPointerException e) {
                    showToastMessage("请填写正确的金额");
                    break;
                }
                // The comparison is strict, so an amount equal to the balance (80 against 80) goes
                // on to password entry.
                if (amount > money) {
                    showToastMessage("账户余额不足");
                } else {
                    Intent intent = new Intent(this, PayPasswordInputNewActivity.class);
                    intent.putExtra("money" ,bankCode);
                    intent.putExtra("tradeTypeText" ,"提现金额（元）");
                    // Request code 10 must match the check in onActivityResult, or the password is
                    // never used.
                    startActivityForResult(intent ,10 );
                    overrideZoomAnim();
                }
                break;
            default:
                super.onClick(v);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code and a non-null Intent are checked, not resultCode; the password is
        // read from the "pwd" extra.
        if(requestCode == 10 && data != null){
            String payPwd = data.getStringExtra("pwd");
            parseBankInfo(payPwd);
        }
    }

    private void parseBankInfo(String payPwd) {
        try {
            JSONObject object = new JSONObject();
            object.put("payPwd" ,payPwd);
            object.put("widthdrawMoney" ,bankCode);
            object.put("bankId" ,bankId);
            object.put("userId" ,UserSession.userId);
            showLoading();
            // Loading is shown before sending; this request uses id 1.
            HttpUtil.init(withdrawCallback).sendWithToken(1,Constants.URL_WITHDRAW ,"PayRequestVO" ,object);
        } catch (Exception e) {
            Logger.e(TAG ,e.toString());
        }
    }

    void handleWithdrawResult(String data) {
        try {
            JSONObject json = new JSONObject(data);
            if (HttpUtil.ResultCode.OK.code.equals(json.optString("code"))) {
                // On an OK code, "moneyTradeSuccess" is stored as 500 before the success screen
                // opens. finish() removes this form, so Back does not return to it.
                PrefsHelper.putInt(this, "moneyTradeSuccess", 500);
                Intent intent = new Intent(this, DepositeSuccessActivity.class);
                intent.putExtra("money", bankCode);
                startActivity(intent);
                finish();
            } else {
                // Any other code shows the server's "msg". Unparsable JSON only prints a stack
                // trace.
                showToastMessage(json.optString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
