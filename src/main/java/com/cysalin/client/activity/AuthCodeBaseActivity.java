/*
 * Base screen for typing a six-digit verification code. onCreate inflates the layout and initView
 * wires the views; the watcher enables next only once six characters are present. Tapping send
 * locks the button, starts a 60-second countdown that shows the seconds left and unlocks it at the
 * end, then calls the subclass's sendAuthCode; next calls onNextStepClicked. Subclasses supply
 * only those two actions.
 */
package com.cysalin.client.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cysalin.client.R;

public abstract class AuthCodeBaseActivity extends BaseActivity {

    private static final String TAG = "AuthCodeBaseActivity";
    protected LinearLayout authCodeSignLayout;
    protected TextView authCodeSignText;
    protected TextView countryNumberView;
    protected TextView cellPhoneView;
    protected EditText authCodeInput;
    protected Button sendCodeButton;
    protected Button nextButton;
    private SendCodeTimer sendCodeTimer;

    TextWatcher authCodeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            //输满6位验证码后"下一步"键才可点击
            String textStr = s.toString();
            // The length filter caps input at 6, so this is true only at exactly six characters,
            // of any kind.
            boolean enable = textStr.length() >= 6;
            nextButton.setEnabled(enable);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    protected void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__auth_code);
        initView();
    }

    @Override
    public void initView() {
        enableLeftTitleClick();
        setTitle("验证码");
        authCodeSignLayout = (LinearLayout) findViewById(R.id.auth_code_sign_ll);
        authCodeSignText = (TextView) findViewById(R.id.auth_code_sign_tv);
        countryNumberView = (TextView) findViewById(R.id.tv_country_number);
        cellPhoneView = (TextView) findViewById(R.id.tv_cell_phone);
        authCodeInput = (EditText) findViewById(R.id.editText_auth_code);
        authCodeInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        authCodeInput.addTextChangedListener(authCodeWatcher);
        sendCodeButton = (Button) findViewById(R.id.btn_sendCheckCode);
        sendCodeButton.setOnClickListener(this);
        nextButton = (Button) findViewById(R.id.but_next_step);
        nextButton.setOnClickListener(this);

        // Created once here but started only by the send button: 60 s in total, ticking every
        // second.
        sendCodeTimer = new SendCodeTimer(60000, 1000);

    }

    @Override
    public void initData() {

    }

    @Override
    protected void onDestroy() {
        // The null check covers the case where the activity is destroyed before initView has run.
        if (sendCodeTimer != null) {
            sendCodeTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sendCheckCode:
                // Both flags are cleared so the button can't send again until onFinish restores
                // them.
                sendCodeButton.setClickable(false);
                sendCodeButton.setEnabled(false);
                //修改颜色为不可点击状态色
                sendCodeButton.setTextColor(getResources().getColor(
                        R.color.font_color_gray));
                //开始计时
                sendCodeTimer.start();
                // The countdown starts before the request and runs whatever its outcome, so a
                // failed send still locks the button for 60 s.
                sendAuthCode();
                break;
            case R.id.but_next_step:
                onNextStepClicked();
                break;
            default:
                // Other view ids are handled by BaseActivity.
                super.onClick(v);
                break;
        }
    }

    class SendCodeTimer extends CountDownTimer {

        public SendCodeTimer(long millisInFuture, long countDownInterval) {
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
        public void onTick(long millisUntilFinished) {
            // Integer division rounds down, so 59600 ms left shows as 59s.
            sendCodeButton.setText("重新获取 (" + millisUntilFinished / 1000
                    + "s)");
        }
    }

    /**
     * 获取验证码
     */
    abstract void sendAuthCode();

    /**
     * "下一步"
     */
    abstract void onNextStepClicked();

}
