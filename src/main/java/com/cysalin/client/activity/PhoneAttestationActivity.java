/*
 * Runs the phone verification screen, where the user enters a number, asks for an SMS code and
 * submits it. Both requests are posted through HttpUtil with the shared requestListener and carry
 * different request codes. onCreate binds the views, initView wires the listeners and reads the
 * stage from the intent, and initData reads the flow type. A 60-second ResendCountdownTimer locks
 * the send button between requests and is cancelled in onDestroy. A successful verification
 * updates UserSession and then, depending on stage and type, shows the success card, returns
 * result 128 or moves on to name verification.
 */
package com.cysalin.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cysalin.client.R;
import com.cysalin.client.model.ApproveInfo;
import com.cysalin.client.model.Constants;
import com.cysalin.client.model.UserSession;
import com.cysalin.client.util.CommonUtil;
import com.cysalin.client.util.HttpCallback;
import com.cysalin.client.util.HttpUtil;
import com.cysalin.client.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机认证
 */
public class PhoneAttestationActivity extends AttestationBaseActivity {
    private final static String TAG = "PhoneAttestationActivity";
    EditText phoneInput;
    private RelativeLayout clearLayout;
    ImageView clearIcon;
    EditText authCodeInput;
    Button sendCodeButton;
    Button authButton;

    private RelativeLayout indicatorLayout;
    private CheckBox agreeCheckBox;
    private TextView agreementText;

    /**
     * phone2 is the number both requests send; spaces are stripped from it only for verification
     * and when it is stored in UserSession.
     */
    String draftNumber = "", phone2 = "", draftCode = "";

    private ResendCountdownTimer countDownTimer;
    /**
     * Flow type from the "type" extra, -1 when the extra is absent; 100 shows the step indicator
     * and continues to NameAttestationActivity after success.
     */
    private int attestType;

    /**
     * One listener serves both requests, which pass different request codes so their responses can
     * be told apart.
     */
    HttpCallback requestListener = new PhoneAttestationCallback(this);

    /**
     * Request codes identifying the send-code and verify-code calls.
     */
    private final static int REQUEST_SEND_CODE = 123;
    private final static int REQUEST_VERIFY_CODE = 321;

    /**
     * Must run after setContentView and before initView, which dereferences every view bound here.
     */
    private void findViews() {
        phoneInput = (EditText) findViewById(R.id.et_input_number);
        clearLayout = (RelativeLayout) findViewById(R.id.rl_clear);
        clearIcon = (ImageView) findViewById(R.id.iv_clear);
        authCodeInput = (EditText) findViewById(R.id.editText_auth_code);
        sendCodeButton = (Button) findViewById(R.id.btn_sendCheckCode);
        authButton = (Button) findViewById(R.id.but_auth_code);
        indicatorLayout = (RelativeLayout) findViewById(R.id.rl_indicator);
        agreeCheckBox = (CheckBox) findViewById(R.id.checkbox);
        agreementText = (TextView) findViewById(R.id.textView_agreement);
    }

    @Override
    protected void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_attestation);
        findViews();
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
        setTitle("手机认证");
        enableLeftTitleClick();
        agreeCheckBox.setChecked(true);
        agreeCheckBox.setOnClickListener(this);
        agreementText.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
        authButton.setOnClickListener(this);
        clearLayout.setOnClickListener(this);
        clearIcon.setOnClickListener(this);
        // Sixty seconds in one-second ticks; the first tick usually shows "59s" because the
        // remaining milliseconds are truncated by integer division.
        countDownTimer = new ResendCountdownTimer(60 * 1000, 1000);

        phoneInput.addTextChangedListener(new PhoneAttestationPhoneWatcher(this));
        authCodeInput.addTextChangedListener(new PhoneAttestationCodeWatcher(this));

        // "status" defaults to 0; the phone value comes from the "raisedPrice" extra and the
        // masked text from "raisedContent".
        if (getIntent() != null) {
            stage = getIntent().getIntExtra("status", 0);
            phone = getIntent().getExtras().getString("raisedPrice", "");
            maskedPhone = getIntent().getExtras().getString("raisedContent", "");
        }
        // Stages 0 and 3 leave the form usable; any other stage means verification is already
        // done, so the completed card is shown at once without animation.
        if (stage != 0 && stage != 3) {
            ApproveInfo approveInfo = new ApproveInfo();
            approveInfo.setApproveName("手机认证");
            approveInfo.setApproveDate(phone);
            approveInfo.setApproveToken(maskedPhone);
            approveInfo.setApproveMessage("恭喜您，完成手机认证");
            approveInfo.setApproveIconRes(R.mipmap.u_phone);
            showPrice(approveInfo);
        }
    }

    @Override
    public void initData() {
        if (getIntent() != null) {
            attestType = getIntent().getIntExtra("type", -1);
        }
        // Type 100 is the chained flow: the title's bottom line is removed and the step indicator
        // is shown.
        if (attestType == 100) {
            hideTitleBottomLine();
            indicatorLayout.setVisibility(View.VISIBLE);
        } else {
            indicatorLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Posts phone2 as entered, with the user id and code type 8; a JSONException from put is only
     * printed, so the request still goes out with the fields added so far.
     */
    private void sendIdentifyCode() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phone", phone2);
            jsonObject.put("userId", UserSession.userId);
            jsonObject.put("type", 8);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showLoading();
        HttpUtil.init(requestListener).sendWithToken(REQUEST_SEND_CODE, Constants.URL_GET_IDENTIFY_CODE, "IdentifyCodeVO", jsonObject);
    }

    /**
     * Unlike sendIdentifyCode it shows no loading itself, because onClick calls showLoading just
     * before this.
     */
    private void verifyIdentifyCode() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phone", phone2.replaceAll(" ", ""));
            jsonObject.put("type", 8);
            jsonObject.put("userId", UserSession.userId);
            jsonObject.put("identifyCode", authCodeInput.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtil.init(requestListener).sendWithToken(REQUEST_VERIFY_CODE, Constants.URL_VALIDATE_IDENTIFY_CODE, "IdentifyCodeVO", jsonObject);
    }

    /**
     * The server's "code" string is compared with the OK result code; any other code shows the
     * server's "msg", and a body that cannot be parsed is only printed.
     */
    void handleVerifyCodeResponse(String result) {
        try {
            JSONObject json = new JSONObject(result);
            String code = json.optString("code");
            String msg = json.optString("msg");
            Logger.e(TAG, code);
            if (HttpUtil.ResultCode.OK.code.equals(code)) {
                // Hiding the back title removes the action that would return result 120 once
                // verification has succeeded.
                hideLeftTitle();
                JSONObject data = json.optJSONObject("data");
                // Stage 0 builds the success card from the response's "data" fields "addBodyPrice"
                // and "addBodyPricecontent" and animates it in.
                if (stage == 0) {
                    ApproveInfo approveInfo = new ApproveInfo();
                    approveInfo.setApproveName("手机认证");
                    approveInfo.setApproveDate(data.optString("addBodyPrice", ""));
                    approveInfo.setApproveToken(data.optString("addBodyPricecontent",""));
                    approveInfo.setApproveMessage("恭喜您，完成手机认证");
                    approveInfo.setApproveIconRes(R.mipmap.u_phone);
                    showPriceWithAnimation(approveInfo);
                } else if (stage == 3) {
                    // Stage 3 hands result 128 back to the caller and closes with a fade.
                    setResult(128);
                    finish();
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }

                // 存储手机号
                UserSession.phone = phone2.replaceAll(" ", "");
                // These updates run for every successful stage, before the optional hop to name
                // verification.
                UserSession.phoneAuthentication = 2;
                if (attestType == 100) {
                    Intent intent = new Intent(this, NameAttestationActivity.class);
                    intent.putExtra("type", 100);
                    startActivity(intent);
                    finish();
                }
            } else {
                showToastMessage(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * An OK response changes nothing, so the countdown keeps the button locked. DATA_DISTINCT
     * stops the countdown and restores the button at once. Any other code only shows the message
     * and leaves the countdown running.
     */
    void handleSendCodeResponse(String result) {
        try {
            JSONObject json = new JSONObject(result);
            String code = json.optString("code");
            String msg = json.optString("msg");
            if (HttpUtil.ResultCode.OK.code.equals(code)) {
            } else if (HttpUtil.ResultCode.DATA_DISTINCT.code.equals(code)) {
                showToastMessage(msg);
                countDownTimer.cancel();
                Logger.e(TAG, "time.cancel();");
                sendCodeButton.setText("重新获取");
                sendCodeButton.setTextColor(getResources().getColor(R.color.back_color_red));
                sendCodeButton.setClickable(true);
                sendCodeButton.setEnabled(true);
            } else {
                showToastMessage(json.optString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Ticking the box re-enables authentication only when a code has been typed; unticking
            // always disables it.
            case R.id.checkbox:  // 是否同意协议
                if (agreeCheckBox.isChecked()) {
                    if (authCodeInput.getText().toString().trim().length() > 0) {
                        authButton.setEnabled(true);
                    }
                } else {
                    authButton.setEnabled(false);
                }
                break;
            case R.id.btn_sendCheckCode: // 发送验证码
                // The button is locked before the request so it cannot be tapped twice. The
                // countdown starts before the request so that a DATA_DISTINCT reply can cancel it.
                sendCodeButton.setClickable(false);
                sendCodeButton.setEnabled(false);
                sendCodeButton.setTextColor(this.getResources().getColor(R.color.font_color_gray));
                authCodeInput.setFocusable(true);
                authCodeInput.setFocusableInTouchMode(true);
                authCodeInput.requestFocus();
                countDownTimer.start();
                sendIdentifyCode();
                break;
            case R.id.rl_clear:
            case R.id.iv_clear:
                phoneInput.setText("");
                break;
            case R.id.but_auth_code: // 认证按钮
                closeBoard(phoneInput);
                // The field is validated with its spaces removed, while verifyIdentifyCode sends
                // phone2.
                if (CommonUtil.isMobileNumber(phoneInput.getText().toString().replace(" ", ""))) {
                    showLoading();
                    verifyIdentifyCode();
                } else {
                    showToastMessage("手机号格式不正确");
                }
                break;
            case R.id.textView_agreement:  // 《数据与隐私协议》
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("url", "https://www.service.example/app/privacyPolicy.html");
                startActivity(intent);
                break;
            case R.id.title_left:
                // Result 120 tells the caller that the user left without verifying.
                setResult(120);
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
        }
    }

    /**
     * Inner class so its callbacks can change sendCodeButton directly; onFinish leaves the button
     * in the same state as the DATA_DISTINCT branch.
     */
    class ResendCountdownTimer extends CountDownTimer {

        public ResendCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            sendCodeButton.setText("重新获取");
            sendCodeButton.setTextColor(getResources().getColor(R.color.back_color_red));
            sendCodeButton.setClickable(true);
            sendCodeButton.setEnabled(true);
        }

        @Override
        public void onTick(long arg0) {
            // Whole seconds by integer division, e.g. 59500 ms shows "重新获取 59s".
            sendCodeButton.setText("重新获取 " + arg0 / 1000 + "s");
        }

    }
}
