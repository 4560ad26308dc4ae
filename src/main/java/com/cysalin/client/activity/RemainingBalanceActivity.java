/*
 * Screen for withdrawing (action 10) or recharging (action 11) an account balance through a bank
 * card. onCreate binds views and runs initView and initData, whose request id 0 asks for the
 * user's default card; RemainingBalanceListener passes that reply to handleBankInfo, which fills
 * the card fields. Picking another card in BankCardListActivity replaces them through
 * onActivityResult. The confirm button checks the amount and starts a pay password activity,
 * passing the card and amount as extras.
 */
package com.cysalin.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cysalin.client.R;
import com.cysalin.client.model.BankModel;
import com.cysalin.client.model.Constants;
import com.cysalin.client.model.UserSession;
import com.cysalin.client.util.CommonUtil;
import com.cysalin.client.util.HttpCallback;
import com.cysalin.client.util.HttpUtil;
import com.cysalin.client.util.Logger;
import com.cysalin.client.widge.CircleImageView;

import org.json.JSONException;
import org.json.JSONObject;

public class RemainingBalanceActivity extends BaseActivity {
    private static final String TAG = "RemainingBalanceActivity";

    private LinearLayout usableMoneyLayout;
    private RelativeLayout bankLayout;
    private TextView moneyText;
    private CircleImageView bankIcon;
    private TextView bankNameText;
    private TextView bankCardNumText;
    private EditText moneyEdit;
    private Button confirmButton;

    /**
     * Read from the launching intent. 10 and 11 set the title and hint; any other value, 0 by
     * default, leaves them as the layout has them.
     */
    private int action;

    /**
     * amount is set on confirm. The bank fields come from the default-card reply or from a picked
     * card, and are passed on as extras.
     */
    private String amount;
    private String bankId;
    private String bankCardNum;
    private String bankName;

    /**
     * Shared by every request this screen sends; the id passed with each send is how it routes the
     * reply.
     */
    HttpCallback balanceListener = new RemainingBalanceListener(this);

    private void findViews() {
        usableMoneyLayout = (LinearLayout) findViewById(R.id.ll_usable_money);
        bankLayout = (RelativeLayout) findViewById(R.id.rl_bank);
        moneyText = (TextView) findViewById(R.id.textView_money);
        bankIcon = (com.cysalin.client.widge.CircleImageView) findViewById(R.id.circleImageView_bank_icon);
        bankNameText = (TextView) findViewById(R.id.textView_bank_name);
        bankCardNumText = (TextView) findViewById(R.id.textView_bink_card_num);
        moneyEdit = (EditText) findViewById(R.id.editText_money);
        confirmButton = (Button) findViewById(R.id.button_confirm);
    }

    @Override
    protected void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remaining_balance);
        findViews();
        // initView must run first: it reads the action extra and wires the listeners before the
        // default card request goes out.
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reread on every resume, so a balance changed while another screen was on top shows here.
        moneyText.setText(UserSession.accountBalance);
    }

    @Override
    public void initView() {
        action = getIntent().getIntExtra("action", 0);
        if(action == 10) {
            setTitle("提现");
            // Only a withdrawal shows the usable balance row.
            usableMoneyLayout.setVisibility(View.VISIBLE);
            moneyEdit.setHint("请输入提现金额");
        } else if (action == 11) {
            setTitle("充值");
            usableMoneyLayout.setVisibility(View.GONE);
            moneyEdit.setHint("请输入充值金额");
        }
        enableLeftTitleClick();

        bankLayout.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // RemainingBalanceListener dismisses the loading indicator on a reply or an error.
        showLoading();
        // request 0: default bank card of the user
        HttpUtil.init(balanceListener).sendStringData(0, Constants.URL_FIND_DEFAULT_BANK_CARD, "String", UserSession.userId);
    }

    void handleBankInfo(String response) {
        try {
            JSONObject obj = new JSONObject(response);
            String code = obj.optString("code");
            String msg = obj.optString("msg");
            // Any code other than OK skips the fields and only logs msg below.
            if (HttpUtil.ResultCode.OK.code.equals(code)) {
                JSONObject data = obj.optJSONObject("data");
                // A reply without a data object is taken as no default card.
                if (data == null) {
                    data = new JSONObject();
                }
                bankId = data.optString("defaultBankId");
                // With no default card, the user is sent to bind one and this screen finishes; the
                // lines below still run with the empty values.
                if(CommonUtil.isEmpty(bankId)) {
                    Intent intent = new Intent(this, BindingBankCardActivity.class);
                    startActivity(intent);
                    finish();
                }
                bankNameText.setText(data.optString("defaultBankName"));
                bankCardNum = data.optString("defaultBankCardNum");
                bankName = data.optString("defaultBankName");
                // Only the last four digits are shown: a 16-character number gives substring(12),
                // its final four. Numbers of 8 or fewer characters show ****. 尾号 means ending in.
                if(bankCardNum.length() > 8) {
                    bankCardNumText.setText("尾号 " + bankCardNum.substring(bankCardNum.length() - 4));
                } else {
                    bankCardNumText.setText("尾号 ****");
                }
            }
            Logger.e(TAG, msg);
        } catch(JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // a card picked in BankCardListActivity
        if(requestCode == 200 && resultCode == 100 && data != null) {
            BankModel bankModel = (BankModel) data.getSerializableExtra("bankModle");
            Logger.e(TAG, bankModel.toString());
            bankName = bankModel.getBankName();
            bankNameText.setText(bankModel.getBankName());
            bankCardNum = bankModel.getCardNum();
            // The card's bank code becomes bankId, the value sent as the bankId extra on confirm.
            bankId = bankModel.getBankCode();
            if(bankCardNum.length() > 8) {
                bankCardNumText.setText("尾号 " + bankCardNum.substring(bankCardNum.length() - 4));
            } else {
                bankCardNumText.setText("尾号 ****");
            }
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.rl_bank:
                intent = new Intent(this, BankCardListActivity.class);
                startActivityForResult(intent, 200);
                break;
            case R.id.button_confirm:
                amount = moneyEdit.getText().toString().trim();
                double money = Double.parseDouble(UserSession.accountBalance);
                // An empty amount stops here with a toast asking for an amount.
                if(CommonUtil.isEmpty(amount)) {
                    showToastMessage("请填写金额");
                    return;
                }
                // A user without a pay password is sent to set one first; the amount is not
                // checked, but the same extras go along.
                if(UserSession.payPwdAuthentication == 0) {
                    intent = new Intent(this, PayPasswordSetActivity.class);
                } else {
                    // Only a withdrawal is checked against the balance; a recharge passes any
                    // non-empty amount.
                    if(action == 10) {
                        // An amount that is not a number shows a toast instead of being compared.
                        double wanted;
                        try {
                            wanted = Double.parseDouble(amount);
                        } catch (NumberFormatException e) {
                            showToastMessage("请填写金额");
                            return;
                        }
                        // With balance 100 and amount 150, the toast 余额不足,请充值 (insufficient
                        // balance, please recharge) shows. A zero or negative balance blocks every
                        // withdrawal.
                        if (money <= 0 || wanted > money) {
                            showToastMessage("余额不足,请充值");
                            return;
                        }
                    }
                    intent = new Intent(this, PayPasswordInputActivity.class);
                }
                // The password activity gets the card, the raw amount text and the action.
                intent.putExtra("bankName", bankName);
                intent.putExtra("bankNum", bankCardNum);
                intent.putExtra("bankId", bankId);
                intent.putExtra("money", amount);
                intent.putExtra("action", action);
                startActivity(intent);
                break;
        }
    }

    /**
     * Builds a PayRequestVO with payType yinlian and sends it with the token as request id 2.
     * RemainingBalanceListener has no case for 2, so its reply only dismisses the loading
     * indicator.
     */
    private void submitRecharge() {
        JSONObject rechargeObj = new JSONObject();
        try {
            rechargeObj.put("payType", "yinlian");
            rechargeObj.put("rechargeMoney", amount);
            rechargeObj.put("bankId", bankId);
            rechargeObj.put("userId", UserSession.userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showLoading();
        HttpUtil.init(balanceListener).sendWithToken(2, Constants.URL_RECHARGE, "PayRequestVO", rechargeObj);
    }
}
