/*
 * Lets the user set a new login password or, when the launching intent's "type" extra is 11, a
 * six-digit pay password, after confirming an SMS code. onCreate binds the views, reads the type
 * and then shapes the title, hint and input rules to that mode. The send-code click requests a
 * code for the session phone and locks the send view for a 60-second countdown. The confirm click
 * validates both inputs and posts them to the password-update endpoint. Replies to every request
 * go to one shared ResetLoginPasswordListener, and the parse methods below read the code, msg and
 * data fields of the JSON replies.
 */
package com.cysalin.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cysalin.client.R;
import com.cysalin.client.model.Constants;
import com.cysalin.client.model.UserSession;
import com.cysalin.client.util.CommonUtil;
import com.cysalin.client.util.HttpCallback;
import com.cysalin.client.util.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 重置登录密码
 */

public class ResetLoginPassword extends BaseActivity {
    private final static String TAG = "ResetLoginPassword";

    private EditText checkCodeEdit;
    private TextView sendCodeView;
    private EditText newPasswordEdit;
    private Button confirmButton;
    private TextView tipView;
    /**
     * Created in initView, started on each send-code click and cancelled in onDestroy.
     */
    private ResendCodeTimer resendTimer;

    /**
     * Holds the "data" string of the last successful reply handled by parseCheckData; it is left
     * unchanged when a reply fails.
     */
    private String responseData;

    /**
     * Both values are captured, trimmed, when confirm is clicked, and the submit methods read
     * these fields rather than the edit boxes.
     */
    private String newPassword;
    private String checkCode;

    /**
     * Stays -1 when there is no intent or no "type" extra. The value 11 selects pay-password mode,
     * and any other value means login-password mode.
     */
    private int resetType = -1;


    /**
     * One callback serves both the code request and the password update, so it receives replies of
     * either kind.
     */
    HttpCallback requestCallback = new ResetLoginPasswordListener(this);

    /**
     * Must run before initView, which configures these views and attaches listeners to them.
     */
    private void findViews() {
        checkCodeEdit = (EditText) findViewById(R.id.editText_check_code);
        sendCodeView = (TextView) findViewById(R.id.textView_send_check_code);
        newPasswordEdit = (EditText) findViewById(R.id.editText_new_password);
        confirmButton = (Button) findViewById(R.id.button_confirm);
        tipView = (TextView) findViewById(R.id.set_password_tishi_tv);
    }

    @Override
    protected void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_login_password);
        findViews();
        // initData must run before initView, because initView reads resetType and only sees the
        // intent's "type" value once initData has stored it.
        initData();
        initView();
    }

    @Override
    protected void onDestroy() {
        // CountDownTimer.cancel stops pending ticks, so onTick and onFinish no longer touch the
        // views of a destroyed activity.
        resendTimer.cancel();
        super.onDestroy();
    }

    /* 初始化主体显示内容 */
    @Override
    public void initView() {
        // This default title is replaced in pay mode, or by a non-empty "tag" extra in login mode.
        setTitle("修改密码");//默认标题修改登录密码

        if (11 == resetType) {
            setTitle("修改支付密码");
            newPasswordEdit.setHint("请设置支付密码");
            // The number class with the password variation gives a numeric keypad and masked text,
            // and the length filter rejects a seventh character.
            newPasswordEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            newPasswordEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
            tipView.setText("密码为6位数字");
        } else {

            // hasExtra guarantees getExtras is non-null here, and an empty tag keeps the default
            // title.
            if (getIntent().hasExtra("tag")) {
                String tag = getIntent().getExtras().getString("tag", "");
                if (!CommonUtil.isEmpty(tag)) {
                    setTitle(tag);
                }
            }
        }
        enableLeftTitleClick();

        sendCodeView.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        // The timer runs for 60000 ms with a tick each 1000 ms. A first tick at about 59999 ms
        // left shows 59999 / 1000 = 59, so the label reads "(59s)".
        resendTimer = new ResendCodeTimer(60 * 1000, 1000);
    }

    //数据的一些加载
    @Override
    public void initData() {
        Intent intent = getIntent();
        if (null != intent) {
            // The default of -1 applies when the extra is absent.
            resetType = intent.getIntExtra("type", -1);
        }
    }

    /* 设定监听事件 */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_confirm://提交
                newPassword = newPasswordEdit.getText().toString().trim();
                // The length check applies only to the pay-password mode; a login password is
                // checked by its format.
                if (11 == resetType && 6 != newPassword.length()) {
                    showToastMessage("密码为6位数字");
                    return;
                }
                checkCode = checkCodeEdit.getText().toString().trim();
                // Both checks run before branching, so each mode picks the results it needs.
                boolean b1 = CommonUtil.isValidPassword(newPassword);
                boolean b2 = CommonUtil.isSixDigits(checkCode);
                // In pay-password mode the result of isValidPassword is ignored, and the
                // six-character length check and isSixDigits guard submission.
                if (11 == resetType) {//支付密码
                    if (b2) {
                        submitPayPassword();
                    } else {
                        showToastMessage("验证码格式有误");
                    }
                } else {
                    // The password is checked before the code, so when both are bad only "密码格式有误"
                    // is shown.
                    if (b1) {
                        if (b2) {
                            submitLoginPassword();
                        } else {
                            showToastMessage("验证码格式有误");
                        }
                    } else {
                        showToastMessage("密码格式有误");
                    }
                }
                break;
            case R.id.textView_send_check_code://获取验证码
                // The send view is locked right after the request is sent, whatever its outcome,
                // and only the timer's onFinish unlocks it 60 seconds later.
                requestCheckCode();
                //设置验证码发送按钮不可点击
                sendCodeView.setClickable(false);
                sendCodeView.setEnabled(false);
                sendCodeView.setTextColor(getResources().getColor(R.color.font_color_gray));
                resendTimer.start();
                break;
            case R.id.title_left:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Sends the new pay password with pwdType 4. A JSONException from put is only printed, and the
     * request is still sent with the fields added so far.
     */
    private void submitPayPassword() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pwd", newPassword);
            jsonObject.put("userId", UserSession.userId);
            jsonObject.put("pwdType", 4);
            jsonObject.put("identifyCode", checkCode);
            jsonObject.put("phone", UserSession.phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showLoading();
        // Uses the same endpoint and VO name as submitLoginPassword, so only the pwdType value
        // tells the two updates apart.
        HttpUtil.init(requestCallback).sendWithToken(1, Constants.URL_UPDATE_PWD, "UserInfoVO", jsonObject);
    }

    /**
     * Same body as submitPayPassword except that pwdType is 7.
     */
    private void submitLoginPassword() {
        JSONObject jsonObject = new JSONObject();
        String spCachePhone = UserSession.phone;
        try {
            jsonObject.put("phone", spCachePhone);
            jsonObject.put("pwd", newPassword);
            jsonObject.put("userId", UserSession.userId);
            jsonObject.put("pwdType", 7);
            jsonObject.put("identifyCode", checkCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showLoading();
        HttpUtil.init(requestCallback).sendWithToken(1, Constants.URL_UPDATE_PWD, "UserInfoVO", jsonObject);
    }

    /**
     * Asks for a code for UserSession.phone with type 2. Unlike the two submits, it is sent
     * through sendWithoutToken.
     */
    private void requestCheckCode() {
        //1.发送数据
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phone", UserSession.phone);
            jsonObject.put("type", 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showLoading();
        HttpUtil.init(requestCallback).sendWithoutToken(0, Constants.URL_GET_IDENTIFY_CODE, "IdentifyCodeVO", jsonObject);
    }

    /**
     * 重置密码的操作处理
     *
     * @param content
     */
    private void verifyTokenResponse(String content) {
        try {
            // Same logic as verifyTokenResult. It succeeds only when code equals the OK code and
            // data is the exact string "true".
            JSONObject json = new JSONObject(content);
            String code = json.optString("code");
            String msg = json.optString("msg");
            if (HttpUtil.ResultCode.OK.code.equals(code)) {
                String restResult = json.optString("data");
                if ("true".equals(restResult)) {
                    String token = json.optString("token");
                    UserSession.token = token;//重置后的登录信息
                    finish();
                } else {
                    showToastMessage("验证失败");
                }
            } else {
                showToastMessage(msg);
            }
        } catch (JSONException e) {

            e.printStackTrace();
        }
    }

    /**
     * On the OK code it stores data in responseData, and on any other code it toasts the server
     * msg. Malformed JSON is only printed and shows no message.
     */
    void parseCheckData(String content) {
        try {
            JSONObject json = new JSONObject(content);
            String code = json.optString("code");
            String msg = json.optString("msg");
            if (HttpUtil.ResultCode.OK.code.equals(code)) {
                responseData = json.optString("data");

            } else {
                showToastMessage(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();

        }
    }

    /**
     * On success it stores the returned token, which is "" if the key is absent because optString
     * defaults to empty, and then closes the screen. Any other OK-code data toasts "验证失败". A
     * non-OK code toasts msg, and a parse error only prints.
     */
    final void verifyTokenResult(String content) {
        try {
            JSONObject json = new JSONObject(content);
            String code = json.optString("code");
            String msg = json.optString("msg");
            if (HttpUtil.ResultCode.OK.code.equals(code)) {
                String restResult = json.optString("data");
                if ("true".equals(restResult)) {
                    String token = json.optString("token");
                    UserSession.token = token;//重置后的登录信息
                    finish();
                } else {
                    showToastMessage("验证失败");
                }
            } else {
                showToastMessage(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //定时器验证码重新获取
    class ResendCodeTimer extends CountDownTimer {

        /**
         * millisInFuture is the total run and countDownInterval is the spacing between onTick
         * calls.
         */
        public ResendCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores the label, the red colour and the clickability that the send-code click
            // removed.
            sendCodeView.setText("重新获取");
            sendCodeView.setTextColor(getResources().getColor(R.color.back_color_red));
            sendCodeView.setClickable(true);
            sendCodeView.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction, so 4500 ms left shows as 4s.
            sendCodeView.setText("重新获取 (" + millisUntilFinished / 1000 + "s)");
        }
    }
}
