/*
 * Lets the user set a pay password before a withdraw, recharge or loan, then forwards to
 * PayPasswordInputActivity with the same extras. It uses the same layout as that activity and
 * reads action and its extras the same way. A PayPasswordSetListener built with this activity
 * receives the keyboard input. onPasswordSet stores 1 in UserSession.payPwdAuthentication for
 * actions 10, 11, 13 and 14, then forwards or finishes depending on the action.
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
import com.cysalin.client.model.UserSession;
import com.cysalin.client.util.HttpCallback;
import com.cysalin.client.widge.PasswordKeyboardPopWindow;

/**
 * 设置支付密码页面
 */
public class PayPasswordSetActivity extends BaseActivity {

    private static final String TAG = "PayPasswordSetActivity";
    PasswordKeyboardPopWindow payPopup;
    GridPasswordView payPasswordGrid;
    private TextView tipView;
    private String bankName, bankNum, money, bankId, month;

    /**
     * Defaults to -1 when the extra is absent. Action 14 is handled by onPasswordSet but falls to
     * the default case in readIntentExtras, so it reads no extras.
     */
    private int action = -1; // 判断是充值还是体现

    private Handler handler = new Handler();
    private Runnable showKeyboardTask = new PayPasswordSetShowRunnable(this);

    HttpCallback callback = new PayPasswordSetCallback(this);


    @Override
    protected void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_password_set);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Cancels the delayed task posted in initView if the page closes before it runs.
        handler.removeCallbacks(showKeyboardTask);
        super.onDestroy();
    }


    @Override
    public void initView() {
        setTitle("设置支付密码");
        enableLeftTitleClick();
        tipView = (TextView) findViewById(R.id.pwd_tishi);
        // The text is set in code because this layout is also used by PayPasswordInputActivity.
        tipView.setText("请设置支付密码");
        payPasswordGrid = (GridPasswordView) findViewById(R.id.pay_password_gpv);
        payPasswordGrid.setOnClickListener(this);
        payPopup = new PasswordKeyboardPopWindow(this);
        payPopup.setGridPasswordView(payPasswordGrid);
        payPopup.setPasswordInputListener(new PayPasswordSetListener(this));
        handler.postDelayed(showKeyboardTask, 500);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            action = intent.getIntExtra("action", -1);
            readIntentExtras(intent);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay_password_gpv:
                payPopup.showAtLocation(payPasswordGrid, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            default:
                super.onClick(v);
                break;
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

    /**
     * Package-private so other classes in this package can call it. Any action other than 10, 11,
     * 13 or 14, including -1, only dismisses the popup and leaves the page open.
     */
    final void onPasswordSet() {
        payPopup.dismiss();
        switch (action) {
            case 10:
            case 11: // 提现/充值
                // Storing 1 makes PayPasswordInputNewActivity show its input layout next time,
                // since it treats any positive value as already set.
                UserSession.payPwdAuthentication = 1;
                Intent intent = new Intent(PayPasswordSetActivity.this, PayPasswordInputActivity.class);
                intent.putExtra("bankName", bankName);
                intent.putExtra("bankNum", bankNum);
                intent.putExtra("bankId", bankId);
                intent.putExtra("money", money);
                // Forwards the same action, so PayPasswordInputActivity.submitPayment picks
                // withdraw for 10 and recharge for 11.
                intent.putExtra("action", action);
                startActivity(intent);
                payPopup.dismiss();
                finish();
                break;

            case 13: { // 借款
                UserSession.payPwdAuthentication = 1;
                // Loan forwards only money, month and action 13; no bank extras are sent.
                Intent intent1 = new Intent(PayPasswordSetActivity.this, PayPasswordInputActivity.class);
                intent1.putExtra("money", money);
                intent1.putExtra("action", 13);
                intent1.putExtra("month", month);
                startActivity(intent1);
                finish();
                break;
            }
            case 14:
                UserSession.payPwdAuthentication = 1;
                // Action 14 stores the flag and closes the page without opening another one.
                finish();
                break;
        }
    }


}
