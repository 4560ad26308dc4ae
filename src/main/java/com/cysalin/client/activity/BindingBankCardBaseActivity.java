/*
 * Base screen for binding a bank card in two steps. The first button checks the card and phone,
 * locks itself for a 60-second countdown and requests a verification code; TradeIdCallback then
 * stores the trade id the server returns. The next-step button checks the input again, requires
 * the code, and submits the bind with the trade id. BindCardCallback then saves the returned user
 * info and calls the subclass's onCardBound. The callbacks write back into this activity's
 * fields, so tradeId is shared state between the two requests.
 */
package com.cysalin.client.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysalin.client.R;
import com.cysalin.client.format.BankCardFormatTextWatcher;
import com.cysalin.client.format.PhoneFormatTextWatcher;
import com.cysalin.client.model.Constants;
import com.cysalin.client.model.UserSession;
import com.cysalin.client.util.CommonUtil;
import com.cysalin.client.util.HttpCallback;
import com.cysalin.client.util.HttpUtil;
import com.cysalin.client.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BindingBankCardBaseActivity extends BaseActivity {

    private static final String TAG = "BindingBankCardBaseActivity";

    public static final int TYPE_10 = 10;
    public static final int TYPE_11 = 11;

    /**
     * 筛选绑卡选项
     */
    protected int bindType = -1;

    /**
     * Sent as a string with the verification-code request. The bind request sends the number 0.01
     * separately.
     */
    protected String rechargeMoney = "0.01";

    protected AuthCodeTimer countDownTimer;
    protected TextView nameSignText;
    protected TextView nameText;
    protected TextView cardNumSignText;
    protected EditText cardNumEdit;
    protected TextView phoneSignText;
    protected EditText phoneEdit;
    protected TextView authCodeSignText;
    protected EditText authCodeEdit;
    protected Button authCodeSendButton;
    protected TextView tipText;
    /**
     * Holds a single space until TradeIdCallback stores the server's trade_id. A bind submitted
     * before the code response arrives sends this placeholder.
     */
    String tradeId = " ";
    protected String payType = "0";

    /**
     * Set only by checkBindInput. submitBindCard relies on checkBindInput having run just before
     * it, which onClick guarantees.
     */
    private String cardNumber;
    private String phoneNumber;
    private String msgId = ""; // 消息id

    protected Button nextStepButton;
    protected ImageView bankPeopleInfoImage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binding_bank_card);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void initView() {
        setTitle("绑定银行卡");
        enableLeftTitleClick();
        // The countdown runs 60 seconds and ticks once a second. It is created once, and each send
        // restarts it.
        countDownTimer = new AuthCodeTimer(60000, 1000);

        nameSignText = (TextView) findViewById(R.id.name_sign_tv);
        nameText = (TextView) findViewById(R.id.name);
        nameText.setText(UserSession.userName);

        cardNumSignText = (TextView) findViewById(R.id.card_num_sign_tv);
        cardNumEdit = (EditText) findViewById(R.id.card_num);
        // The watchers insert spaces while the user types, which is why every read of these fields
        // strips spaces first.
        cardNumEdit.addTextChangedListener(new BankCardFormatTextWatcher(cardNumEdit));

        phoneSignText = (TextView) findViewById(R.id.phone_sign_tv);


        tipText = (TextView) findViewById(R.id.tishi_tv);
        Spanned spanned = Html.fromHtml(getString(R.string.biding_band_card_hint_string));
        tipText.setText(spanned);

        phoneEdit = (EditText) findViewById(R.id.phone_tv);
        phoneEdit.setText(CommonUtil.formatBankCard(UserSession.phone));
        phoneEdit.requestFocus();
        phoneEdit.addTextChangedListener(new PhoneFormatTextWatcher(phoneEdit));

        authCodeSignText = (TextView) findViewById(R.id.auth_code_sign_tv);
        authCodeEdit = (EditText) findViewById(R.id.auth_code_tv);
        authCodeSendButton = (Button) findViewById(R.id.auth_code_send_btn);
        authCodeSendButton.setOnClickListener(this);

        nextStepButton = (Button) findViewById(R.id.next_step);
        nextStepButton.setOnClickListener(this);

        bankPeopleInfoImage = (ImageView) findViewById(R.id.bank_people_info_iv);
        bankPeopleInfoImage.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // payType and msgId keep their defaults, "0" and "", unless the intent carries them. Both
        // are sent with the bind request.
        bindType = getIntent().getIntExtra("type", -1);
        if (getIntent().hasExtra("payType")) {
            payType = getIntent().getStringExtra("payType");
        }
        if (getIntent().hasExtra("msgId")) {
            msgId = getIntent().getStringExtra("msgId");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bank_people_info_iv:
                showSingleButtonDialog("为了您的账户安全,只能绑定实名认证的银行卡", true, "确定",null);
                break;
            case R.id.auth_code_send_btn:
                if (checkBindInput()) {
                    // The button is disabled before the request and is re-enabled only in
                    // AuthCodeTimer.onFinish. A failed request therefore still locks it for the
                    // full 60 seconds.
                    authCodeSendButton.setClickable(false);
                    authCodeSendButton.setEnabled(false);
                    authCodeSendButton.setTextColor(getResources().getColor(R.color.font_color_gray));
                    countDownTimer.start();
                    // send code
                    requestAuthCode();
                }
                break;
            case R.id.next_step:
                if (checkBindInput()) {
                    // Only the bind step requires the code. Sending a code needs just a valid card
                    // and phone.
                    if (CommonUtil.isEmpty(authCodeEdit.getText().toString().trim())) {
                        showToastMessage("验证码不能为空");
                        return;
                    }
                    // next step
                    submitBindCard();
                }
                break;
            default:
                // Any other click, such as the title bar's back control, first marks the result as
                // cancelled and then lets BaseActivity handle it.
                setResult(Activity.RESULT_CANCELED, null);
                super.onClick(v);
                break;
        }
    }

    // 请求验证码
    private void requestAuthCode() {
        // The loading indicator opened here is closed by TradeIdCallback in both its response and
        // its error path.
        showLoading();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("rechargeMoney", rechargeMoney);
            jsonObject.put("bankId", "");
            jsonObject.put("userId", UserSession.userId);
            jsonObject.put("phone", phoneEdit.getText().toString().replaceAll(" ", ""));
            jsonObject.put("bankCardNum", cardNumEdit.getText().toString().replaceAll(" ", ""));
            // Request code 0. Its response goes to sendCodeCallback, which extracts the trade id.
            HttpUtil.init(this.sendCodeCallback).sendWithToken(0,
                    Constants.URL_JD_PAY_NOTIFY, "PayRequestVO", jsonObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 绑卡
    private void submitBindCard() {
        showLoading();
        try {
            JSONObject jsonObj = new JSONObject();
            // The card and phone come from the fields checkBindInput just filled, not from a fresh
            // read of the edit texts.
            jsonObj.put("phone", phoneNumber);
            jsonObj.put("CardNum", cardNumber);
            jsonObj.put("userId", UserSession.userId);
            jsonObj.put("tradeId", tradeId);
            jsonObj.put("tradeCode", authCodeEdit.getText().toString().trim());
            jsonObj.put("rechargeMoney", 0.01);
            jsonObj.put("type", payType);
            jsonObj.put("msgId", msgId);

            HttpUtil.init(this.bindCallback).sendWithToken(0,
                    Constants.URL_BACK_PASS, "UserInfoVO", jsonObj);
        } catch (Exception e) {
            // Failures are only logged, so loading stays shown if building the request throws
            // here.
            Logger.e(TAG, e.toString());
        }
    }

    /**
     * 检查绑定信息
     *
     * @return boolean
     */
    private boolean checkBindInput() {
        // The checks run in order: card empty, card length, phone empty, phone format. Only the
        // first failure is shown as a toast. Both fields are stored even when validation fails.
        cardNumber = cardNumEdit.getText().toString().replaceAll(" ", "");
        phoneNumber = phoneEdit.getText().toString().replaceAll(" ", "");

        if (CommonUtil.isEmpty(cardNumber)) {
            showToastMessage("银行卡不能为空");
        } else if (!CommonUtil.isBankCardLength(cardNumber)) {
            showToastMessage("请输入正确的银行卡号");
        } else if (CommonUtil.isEmpty(phoneNumber)) {
            showToastMessage("手机号不能为空");
        } else if (!CommonUtil.isMobileNumber(phoneNumber)) {
            showToastMessage("请输入正确的手机号");
        } else {
            return true;
        }

        return false;
    }

    /**
     * Called by BindCardCallback after a successful bind, so each subclass decides how the screen
     * reflects the new status.
     */
    protected abstract void onCardBound();

    /**
     * An inner class, so it can reach authCodeSendButton. It ends by restoring the button's red
     * text and clickability.
     */
    class AuthCodeTimer extends CountDownTimer {

        public AuthCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            authCodeSendButton.setText("重新获取");
            authCodeSendButton.setTextColor(getResources().getColor(
                    R.color.back_color_red));
            authCodeSendButton.setClickable(true);
            authCodeSendButton.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division floors the seconds. For example, 59400 ms left gives 59, shown as
            // "重新获取 (59s)".
            authCodeSendButton.setText("重新获取 (" + millisUntilFinished / 1000 + "s)");
        }
    }

    // 回调区域
    HttpCallback bindCallback = new BindCardCallback(this);

    HttpCallback sendCodeCallback = new TradeIdCallback(this);


}
