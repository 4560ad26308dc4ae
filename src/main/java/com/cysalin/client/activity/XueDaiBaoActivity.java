/*
 * Drives the purchase screen for one product: it loads the product and account balances, checks
 * the entered amount, lets the user pick a payment way, collects a payment password and submits
 * the payment. Every server call goes through payCallback with a request id, 0 for the account
 * info and 1 for the payment, and results come back through handleAccountInfo and the static
 * showBuyResult hook. The amount must be at least 100 and no more than the remaining product
 * balance, and in "account" mode it must also fit the account balance; nextButton is enabled only
 * when the agreement box is checked. Sub-screens return through onActivityResult: code 10 comes
 * from the password screen and other codes from PayWayActivity.
 */
package com.cysalin.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cysalin.client.R;
import com.cysalin.client.model.Constants;
import com.cysalin.client.model.UserSession;
import com.cysalin.client.util.CommonUtil;
import com.cysalin.client.util.HttpCallback;
import com.cysalin.client.util.HttpUtil;
import com.cysalin.client.util.Logger;


import org.json.JSONException;
import org.json.JSONObject;

public class XueDaiBaoActivity extends BaseActivity  {
    private static final String TAG = "XueDaiBaoActivity";
    private String productId;
    String payState = "account";//active payment method(account vs alipay)
    private String unusedText;
    private String defaultPayId = "0";
    private String cardNumber;
    private String bankName;
    private String productTitle;
    private String productBalance;
    private String accountBalance;
    /**
     * productBalanceValue and accountBalanceValue are set in handleAccountInfo; inputMoneyValue
     * holds the amount under test, is set by the full-buy button and is read by every validation
     * path.
     */
    private double productBalanceValue;
    double accountBalanceValue;
    double inputMoneyValue;

    private TextView productBalanceText;
    private TextView allBuyText;
    private TextView accountMoneyText;
    private RelativeLayout accountPayLayout;
    private RelativeLayout alipayLayout;
    private TextView rulesText;

    TextView judgeMoneyText;
    TextView moneySignText;

    EditText moneyInput;

    private CheckBox agreeCheckBox;
    Button nextButton;

    RelativeLayout.LayoutParams layoutParams;

    int pendingCount;

    LinearLayout judgeMoneyLayout;
    private RelativeLayout inputMoneyLayout;

    HttpCallback payCallback = new XueDaiBaoCallback(this);

    /**
     * These static hooks let other classes of this package reach the private validateAmount and
     * handleBuyResult.
     */
    static void checkAmount(XueDaiBaoActivity activity, Double value) {
        activity.validateAmount(value);
    }

    static void showBuyResult(XueDaiBaoActivity activity, String s) {
        activity.handleBuyResult(s);
    }

    @Override
    protected void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invest);
        // loadProduct must run before initView and initData because it fills productTitle,
        // which initData passes to setTitle.
        this.loadProduct();
        this.initView();
        this.initData();
    }

    /**
     * The intent must carry extras with "title" and "id". A JSONException while building params is
     * only logged. The loading indicator is shown before the account-info request is sent with id
     * 0.
     */
    final void loadProduct() {
        Intent intent = this.getIntent();
        productTitle = intent.getExtras().getString("title");
        productId = intent.getExtras().getString("id");
        Logger.e(TAG, productId + "-------------------------");
        String userId = UserSession.userId;

        JSONObject params = new JSONObject();
        try {
            params.put("userId",userId);
            params.put("productId",productId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.showLoading();
        HttpUtil.init(payCallback).
                sendWithToken(0, Constants.URL_PRODUCT_ACCOUNT_INFO, "ProductPackAccountInfoVO", params);
    }

    @Override
    public void initView() {
        moneySignText = (TextView)findViewById(R.id.money_sign);
        moneyInput = (EditText)findViewById(R.id.edittext_input_money);
        agreeCheckBox = (CheckBox)findViewById(R.id.imageview_state);
        nextButton = (Button)findViewById(R.id.next_sure);
        productBalanceText = (TextView)findViewById(R.id.textview_show_money);
        allBuyText = (TextView)findViewById(R.id.textview_all_buy);
        accountMoneyText = (TextView)findViewById(R.id.textview_account_money);
        accountPayLayout = (RelativeLayout)findViewById(R.id.rl_account_pay);
        alipayLayout = (RelativeLayout)findViewById(R.id.rl_alipay);
        rulesText = (TextView)findViewById(R.id.textview_rules);
        judgeMoneyText = (TextView)findViewById(R.id.textview_judge_money);
        judgeMoneyLayout = (LinearLayout)findViewById(R.id.ll_judge_money);
        inputMoneyLayout = (RelativeLayout)findViewById(R.id.rl_input_money);
    }

    @Override
    public void initData() {
        // The agreement box starts checked, so the amount checks alone decide whether nextButton
        // is enabled.
        agreeCheckBox.setChecked(true);
        this.setTitle(productTitle);
        LinearLayout returnLayout = (LinearLayout)findViewById(R.id.title_left);
        returnLayout.setOnClickListener(new TitleBackClickListener(this));
        moneyInput.addTextChangedListener(new AmountTextWatcher(this));
        rulesText.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        allBuyText.setOnClickListener(this);
        agreeCheckBox.setOnClickListener(this);
        accountPayLayout.setOnClickListener(this);
        alipayLayout.setOnClickListener(this);
        inputMoneyLayout.setOnClickListener(this);
        layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);

        // With defaultPayId at its initial "0", the account row shows and the alipay row is
        // hidden; a value other than "0" or "1" leaves both rows as the layout set them.
        if(defaultPayId.equals("0")){
            accountPayLayout.setVisibility(View.VISIBLE);
            alipayLayout.setVisibility(View.GONE);
        } else if(defaultPayId.equals("1")){
            accountPayLayout.setVisibility(View.GONE);
            alipayLayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.rl_input_money:
                moneyInput.requestFocus();
                // requestFocus moves focus to the input first, and the keyboard is requested 300
                // ms later through the input's message queue.
                moneyInput.postDelayed(new ShowKeyboardTask(this), 300);
                break;
            case R.id.textview_all_buy:
                // The full-buy path uses the whole remaining product balance as the amount and may
                // open the password screen right away when the checks pass.
                inputMoneyValue = productBalanceValue;

                // The decimal text is cut at the point, so 5000.0 shows as 5000 and 1234.56 as
                // 1234, and then the cursor moves to the end.
                String temp = productBalanceValue + "";
                String temp1 = temp.substring(0, temp.indexOf('.'));

                moneyInput.setText(temp1);
                moneyInput.setSelection(moneyInput.getText().toString().length());

                if(payState.equals("account")){
                    // In "account" mode the balance must fit in the account, be at least 100, and
                    // the agreement must be checked; "alipay" mode skips the account check.
                    if(productBalanceValue <= accountBalanceValue && productBalanceValue >= 100 && agreeCheckBox.isChecked()){
                        intent = new Intent(XueDaiBaoActivity.this, PayPasswordInputNewActivity.class);
                        intent.putExtra("money", moneyInput.getText().toString().trim());
                        startActivityForResult(intent, 10);
                    }
                } else if(payState.equals("alipay")){
                    if(productBalanceValue >= 100 && agreeCheckBox.isChecked()){
                        intent = new Intent(XueDaiBaoActivity.this, PayPasswordInputNewActivity.class);
                        intent.putExtra("money", moneyInput.getText().toString().trim());
                        startActivityForResult(intent, 10);
                    }
                }
                break;
            case R.id.rl_account_pay:
                intent = new Intent(XueDaiBaoActivity.this, PayWayActivity.class);
                intent.putExtra("state",  "account");
                intent.putExtra("userAccountResidueBalance", accountBalance);
                // Request codes 1 and 2 both return to the else branch of onActivityResult, which
                // reads the chosen "state" from the result.
                startActivityForResult(intent, 1);
                break;
            case R.id.rl_alipay:
                intent = new Intent(XueDaiBaoActivity.this, PayWayActivity.class);
                intent.putExtra("state", "alipay");
                intent.putExtra("userAccountResidueBalance", accountBalance);
                startActivityForResult(intent, 2);
                break;
            case R.id.imageview_state:
                // Toggling the box re-runs validation: an empty input or an unchecked box disables
                // nextButton, and "account" mode rejects amounts above the account balance before
                // validateAmount checks the rest.
                if(agreeCheckBox.isChecked()){
                    if(CommonUtil.isEmpty(moneyInput.getText().toString())){
                        nextButton.setEnabled(false);
                    }else{
                        if(payState.equals("alipay")){
                            validateAmount(Double.valueOf(inputMoneyValue));
                        }else if(payState.equals("account")){
                            if(inputMoneyValue <= accountBalanceValue){
                                validateAmount(Double.valueOf(inputMoneyValue));
                            }else{
                                judgeMoneyLayout.setVisibility(View.GONE);
                                judgeMoneyText.setVisibility(View.VISIBLE);
                                judgeMoneyText.setText("账户余额不足");
                                nextButton.setEnabled(false);
                            }
                        }
                    }
                }else{//不勾选不能下一步
                    nextButton.setEnabled(false);
                }
                break;
            case R.id.textview_rules:
                intent = new Intent(XueDaiBaoActivity.this, WebViewActivity.class);
                intent.putExtra("url", "https://beta.example/app/XYinvest.htm");
                startActivity(intent);
                break;
            case R.id.next_sure:
                // Only the agreement box and a non-empty input are checked here; the amount rules
                // act by enabling or disabling this button.
                if (agreeCheckBox.isChecked() && !CommonUtil.isEmpty(moneyInput.getText().toString())){
                    intent = new Intent(XueDaiBaoActivity.this, PayPasswordInputNewActivity.class);
                    intent.putExtra("money", moneyInput.getText().toString().trim());
                    startActivityForResult(intent, 10);
                } else {
                    this.showToastMessage("请同意示例平台用户使用协议条例");
                }
                break;
        }
    }

    /**
     * Applies the rules that every payment mode shares: below 100 is rejected, above
     * productBalanceValue is rejected, and otherwise the error text hides and nextButton follows
     * the agreement box. With a balance of 5000, both 50 and 6000 are rejected and 500 passes. The
     * account balance is not checked here; callers do that in "account" mode.
     */
    private void validateAmount(Double value)
    {
        if (value < 100)
        {
            judgeMoneyLayout.setVisibility(View.GONE);
            judgeMoneyText.setVisibility(View.VISIBLE);
            judgeMoneyText.setText("金额不能小于100元");
            nextButton.setEnabled(false);
        }
        else if (value > productBalanceValue)
        {
            judgeMoneyLayout.setVisibility(View.GONE);
            judgeMoneyText.setVisibility(View.VISIBLE);
            judgeMoneyText.setText("超出剩余金额");
            nextButton.setEnabled(false);
        }
        else
        {
            judgeMoneyLayout.setVisibility(View.VISIBLE);
            judgeMoneyText.setVisibility(View.GONE);
            if(agreeCheckBox.isChecked()){
                nextButton.setEnabled(true);
            }else{
                nextButton.setEnabled(false);
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 10 is the password screen; a null result carries no password, so nothing is
        // submitted.
        if(requestCode == 10){
            if(data != null){
                final String pwd = data.getStringExtra("pwd");
                submitPayment(pwd);
            }
        } else if (data != null) {
            // Any other code comes from PayWayActivity; the returned "state" switches the visible
            // row and re-validates a non-empty amount under the new mode's rules.
            payState = data.getExtras().getString("state");
            if(payState.equals("account")){
                accountPayLayout.setVisibility(View.VISIBLE);
                alipayLayout.setVisibility(View.GONE);
                if(!CommonUtil.isEmpty(moneyInput.getText().toString())){
                    if(inputMoneyValue <= accountBalanceValue){
                        validateAmount(Double.valueOf(inputMoneyValue));
                    }else{
                        judgeMoneyLayout.setVisibility(View.GONE);
                        judgeMoneyText.setVisibility(View.VISIBLE);
                        judgeMoneyText.setText("账户余额不足");
                        nextButton.setEnabled(false);
                    }
                }
            }else if(payState.equals("alipay")){
                accountPayLayout.setVisibility(View.GONE);
                alipayLayout.setVisibility(View.VISIBLE);
                if(!CommonUtil.isEmpty(moneyInput.getText().toString())){
                    validateAmount(Double.valueOf(inputMoneyValue));
                }
            }
        }

    }

    /**
     * Sends the balance-payment request with id 1. The amount is the trimmed input text, not
     * inputMoneyValue; payType is a fixed value and the pack id is the product this screen shows.
     */
    private void submitPayment(String paymentPassword) {
        JSONObject params = new JSONObject();

        try {
            params.put("payType", "0");
            params.put("userId", UserSession.userId);
            params.put("payMoeny",moneyInput.getText().toString().trim());
            params.put("payPwd",paymentPassword);
            params.put("peoductPackId",productId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.showLoading();
        HttpUtil.
                init(payCallback).
                sendWithToken(
                        1, Constants.URL_PRODUCT_PAY_BY_BALANCE,
                        "PayRequestVO", params);
    }

    private void handleBuyResult(String s) {
        try {
            JSONObject jsonObject = new JSONObject(s);
            String code = jsonObject.optString("code");
            String msg = jsonObject.optString("msg");
            // Only the OK code opens BuySuccessActivity with the amount and title, and finish()
            // drops this screen so back does not return to the filled form. Other codes show msg
            // in a single-button dialog.
            if (HttpUtil.ResultCode.OK.code.equals(code)) {
                Intent intent = new Intent(XueDaiBaoActivity.this, BuySuccessActivity.class);
                intent.putExtra("money",moneyInput.getText().toString().trim());
                intent.putExtra("title", productTitle);
                this.startActivity(intent);
                this.finish();
            } else {
                this.showSingleButtonDialog(msg, true, null, new DialogConfirmListener(this));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the id 0 response. On the OK code it stores the balance strings and the default
     * payment id with its card data, maps id "0" to "account" and "1" to "alipay" (other ids leave
     * payState as it was), and shows the balances. The views it writes are bound in initView, so
     * it must not run before onCreate returns.
     */
    final void handleAccountInfo(String s) {
        try {
            JSONObject jsonObject = new JSONObject(s);
            String code = jsonObject.optString("code");
            String msg = jsonObject.optString("msg");
            if (HttpUtil.ResultCode.OK.code.equals(code)) {
                JSONObject data = jsonObject.optJSONObject("data");
                productBalance = data.optString("productPackResidueBalance");
                accountBalance = data.optString("userAccountResidueBalance");
                // getJSONObject throws when "defaultPay" is missing, and the catch below then
                // leaves the numeric balances and the displayed text unchanged.
                JSONObject payInfo = data.getJSONObject("defaultPay");
                defaultPayId = payInfo.optString("id");
                cardNumber = payInfo.optString("cardNum");
                bankName = payInfo.optString("bankName");
                if(defaultPayId.equals("0")){
                    payState = "account";
                    accountPayLayout.setVisibility(View.VISIBLE);
                    alipayLayout.setVisibility(View.GONE);
                }else if(defaultPayId.equals("1")){
                    payState = "alipay";
                    accountPayLayout.setVisibility(View.GONE);
                    alipayLayout.setVisibility(View.VISIBLE);
                }
                int pointIndex = productBalance.indexOf(".");
                productBalanceValue = Double.parseDouble(productBalance);
                productBalanceText.setText(productBalance);
                accountBalanceValue = Double.parseDouble(accountBalance);
                accountMoneyText.setText(accountBalance);
            } else {
                this.showToastMessage(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
