/*
 * Shows the pay-password sheet with the amount and trade type taken from the intent, in either a
 * set-password layout or an enter-password layout. initView chooses the layout from
 * UserSession.payPwdAuthentication, binds the one popup keyboard to that layout's grid and posts a
 * delayed task. initData formats and shows the amount. Keyboard input goes to popupCallback and
 * network replies go to callback, both built with this activity. The close icons and the back key
 * cancel the pending task, dismiss the popup and finish with the push animation.
 */
package com.cysalin.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jungly.gridpasswordview.GridPasswordView;
import com.cysalin.client.R;
import com.cysalin.client.model.UserSession;
import com.cysalin.client.util.CommonUtil;
import com.cysalin.client.util.HttpCallback;
import com.cysalin.client.widge.PasswordKeyboardPopWindow;

/**
 * 输入支付密码页面
 */
public class PayPasswordInputNewActivity extends BaseActivity {

    private static final String TAG = "PayPasswordInputNewActivity";
    PasswordKeyboardPopWindow payPopup;
    GridPasswordView inputPasswordGrid;
    private TextView forgetPasswordView;
    FrameLayout setPasswordLayout, inputPasswordLayout;
    private GridPasswordView setPasswordGrid;
    private TextView payMoneyView, tradeTypeView;
    private ImageView closeIcon, closeIconSecond;
    private Handler handler = new Handler();
    private Runnable showKeyboardTask = new PayPasswordInputNewShowRunnable(this);

    HttpCallback callback = new PayPasswordInputNewCallback(this);
    /**
     * Starts empty and is replaced in initData by the value CommonUtil.formatPrice returns; that
     * formatted value is what the amount view shows.
     */
    private String money = "";
    PasswordKeyboardPopWindow.PasswordInputListener popupCallback = new PayPasswordInputNewListener(this);


    @Override
    protected void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_input_new);
        initView();
        initData();
    }


    @Override
    protected void onResume() {
        super.onResume();
        payPopup.clearPassword();
    }

    @Override
    public void initView() {
        setPasswordLayout = (FrameLayout) findViewById(R.id.set_password_fl);
        inputPasswordLayout = (FrameLayout) findViewById(R.id.input_password_fl);

        payMoneyView = (TextView) findViewById(R.id.pay_money_tv);
        tradeTypeView = (TextView) findViewById(R.id.trade_type_tv);
        closeIcon = (ImageView) findViewById(R.id.close_iv);
        closeIconSecond = (ImageView) findViewById(R.id.close_iv1);
        closeIcon.setOnClickListener(this);
        closeIconSecond.setOnClickListener(this);
        forgetPasswordView = (TextView) findViewById(R.id.forget_pay_password_tv);
        forgetPasswordView.setOnClickListener(this);

        inputPasswordGrid = (GridPasswordView) findViewById(R.id.pay_password_gpv);
        setPasswordGrid = (GridPasswordView) findViewById(R.id.pay_password_gpv1);
        payPopup = new PasswordKeyboardPopWindow(this);

        // Zero or any negative value shows the set layout; any positive value, such as the 1
        // PayPasswordSetActivity stores, shows the input layout.
        if (UserSession.payPwdAuthentication <= 0) {
            setPasswordLayout.setVisibility(View.VISIBLE);
            inputPasswordLayout.setVisibility(View.GONE);
            // The popup writes typed digits into whichever grid is visible.
            payPopup.setGridPasswordView(setPasswordGrid);
        } else {
            setPasswordLayout.setVisibility(View.GONE);
            inputPasswordLayout.setVisibility(View.VISIBLE);
            payPopup.setGridPasswordView(inputPasswordGrid);
        }
        payPopup.setPasswordInputListener(popupCallback);
        inputPasswordGrid.setOnClickListener(this);
        setPasswordGrid.setOnClickListener(this);

        // The close and back paths remove this task before finishing.
        handler.postDelayed(showKeyboardTask, 500);
    }

    @Override
    public void initData() {
        if (getIntent() != null) {
            // getExtras returns null when the intent has no extras, so the caller must always pass
            // at least "money"; otherwise this line throws.
            money = CommonUtil.formatPrice(getIntent().getExtras().getString("money"));
            if (getIntent().hasExtra("tradeTypeText")) {
                // Optional; without it the trade type view keeps the text from the layout.
                tradeTypeView.setText(getIntent().getExtras().getString("tradeTypeText"));
            }
            payMoneyView.setText(money);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay_password_gpv1:
            case R.id.pay_password_gpv:
                // Both grids anchor the popup to inputPasswordGrid; with this gravity the anchor
                // supplies only the window, so the keyboard still appears at the bottom when the
                // set layout is showing.
                payPopup.showAtLocation(inputPasswordGrid, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.forget_pay_password_tv:
                Intent intent = new Intent(PayPasswordInputNewActivity.this, ResetLoginPassword.class);
                intent.putExtra("type", 11);
                startActivity(intent);
                break;
            case R.id.close_iv:
            case R.id.close_iv1:
                // Cancels the delayed task so it cannot fire after finish.
                handler.removeCallbacks(showKeyboardTask);
                payPopup.dismiss();
                finish();
                overridePushAnim();
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back closes the sheet the same way the close icons do; the method returns false for
        // every key, including back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handler.removeCallbacks(showKeyboardTask);
            payPopup.dismiss();
            finish();
            overridePushAnim();
        }
        return false;
    }


}
