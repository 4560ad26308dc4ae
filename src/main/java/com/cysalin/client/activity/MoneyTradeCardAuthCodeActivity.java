/*
 * Runs the SMS-code step of a card payment: onCreate copies the amount, card id, phone and message
 * id from the Intent extras into fields, and both requests are built from those fields.
 * sendAuthCode asks the server to send a code to the phone. onNextStepClicked submits the typed
 * code together with the same payment data to the recharge URL. Replies go to sendCodeCallback and
 * confirmPayCallback, which are built with this activity.
 */
package com.cysalin.client.activity;

import android.os.Bundle;

import com.cysalin.client.model.Constants;
import com.cysalin.client.model.UserSession;
import com.cysalin.client.util.CommonUtil;
import com.cysalin.client.util.HttpCallback;
import com.cysalin.client.util.HttpUtil;
import com.cysalin.client.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 短信验证码认证界面
 */
public class MoneyTradeCardAuthCodeActivity extends
        AuthCodeBaseActivity {

    /**
     * Defaults to "0" when the Intent has no "payType" extra, and is sent under the "type" key of
     * the confirm request.
     */
    String payType = "0";
    private String rechargeType = "";
    String money = "";
    private String bankId = "";
    private String phone = "";
    String tradeId;
    private String msgId = "";
    private static final String TAG = "MoneyTradeCardAuthCodeActivity";


    /**
     * Each callback is built once per activity instance, with this activity as its argument.
     */
    HttpCallback sendCodeCallback = new AuthCodeResponseHandler(this);
    HttpCallback confirmPayCallback = new RechargeResponseHandler(this);

    @Override
    protected void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() == null) {
            finish();
        }
        if (getIntent().hasExtra("payType")) {
            payType = getIntent().getStringExtra("payType");
        }
        rechargeType = getIntent().getStringExtra("rechargeType");
        msgId = getIntent().getStringExtra("msgId");
        money = getIntent().getStringExtra("money");
        bankId = getIntent().getStringExtra("bankId");
        phone = getIntent().getStringExtra("phone");
        // The phone number is passed through CommonUtil.formatBankCard before it is shown.
        cellPhoneView.setText(CommonUtil.formatBankCard(phone));
    }

    @Override
    public void initView() {
        super.initView();
        nextButton.setText("确定");
    }

    @Override
    void sendAuthCode() {
        // The code request carries the amount, card id, user id and phone, with bankCardNum sent
        // as an empty string; a JSONException only prints a stack trace, and no request is sent.
        JSONObject object = new JSONObject();
        try {
            object.put("rechargeMoney" ,money);
            object.put("bankId" ,bankId);
            object.put("userId" , UserSession.userId);
            object.put("phone" , phone);
            object.put("bankCardNum" , "");
            HttpUtil.init(sendCodeCallback).sendWithToken(0,Constants.URL_JD_PAY_NOTIFY , "PayRequestVO" ,object );
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    void onNextStepClicked() {
        // The input is trimmed before the check, so a code of only spaces counts as empty and gets
        // the toast instead of a request.
        if (CommonUtil.isEmpty(authCodeInput.getText().toString().trim())) {
            showToastMessage("请填写验证码");
        } else {
            try {
                showLoading();
                JSONObject object = new JSONObject();
                // The field payType goes out under "type", and rechargeType goes out under
                // "payType".
                object.put("type" ,payType);
                object.put("payType" ,rechargeType);
                object.put("rechargeMoney" ,money);
                object.put("bankId" ,bankId);
                object.put("tradeId" ,tradeId);
                // The trimmed code is sent as "tradeCode", while bankCardNum, payPwd and phone are
                // sent as empty strings.
                object.put("tradeCode" ,authCodeInput.getText().toString().trim());
                object.put("bankCardNum" ,"");
                object.put("payPwd" ,"");
                object.put("msgId" ,msgId);
                object.put("userId" ,UserSession.userId);
                object.put("phone" ,"");
                HttpUtil.init(confirmPayCallback).sendWithToken(0,Constants.URL_RECHARGE ,"PayRequestVO",object );
            } catch (Exception e) {
                Logger.e(TAG ,e.toString());
            }
        }
    }
}
