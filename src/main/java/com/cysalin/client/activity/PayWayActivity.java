/*
 * Lets the user choose between paying from the account balance and a second row, and returns the
 * choice as a "state" extra of "account" or "alipay". initView reads the incoming state and the
 * balance text. initData marks the current row, shows the balance and wires the row clicks. The
 * title's left view gets a PayWayConfirmClickListener built with this activity. Picking a row, or
 * pressing any key, sets RESULT_OK and finishes.
 */
package com.cysalin.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cysalin.client.R;

/**
 * 选择支付方式界面
 */
public class PayWayActivity extends BaseActivity {

    private static final String TAG = "PayWayActivity";

    private RelativeLayout accountLayout;
    private RelativeLayout alipayLayout;
    private ImageView accountStateIcon;
    private ImageView alipayStateIcon;
    private TextView balanceView;

    /**
     * Package-private; onKeyDown sends it back unchanged when the page is left without picking a
     * row.
     */
    String currentState;
    private String balance;

    int unselectedIcon = R.drawable.uxue_refund_click;
    int selectedIcon = R.mipmap.uxue_have;


    @Override
    protected void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_way);
        initView();
        initData();
    }


    @Override
    public void initView() {

        Intent intent = this.getIntent();
        // getExtras must be non-null and must hold "state", because initData calls equals on this
        // value.
        currentState = intent.getExtras().getString("state");
        balance = intent.getExtras().getString("userAccountResidueBalance");
        accountLayout = (RelativeLayout) findViewById(R.id.rl_account_balance);
        alipayLayout = (RelativeLayout) findViewById(R.id.rl_alipay);
        accountStateIcon = (ImageView) findViewById(R.id.imageview_account_state);
        alipayStateIcon = (ImageView) findViewById(R.id.imageview_alipay_state);
        balanceView = (TextView) findViewById(R.id.textview_surplus_money);
    }

    @Override
    public void initData() {
        setTitle("支付方式");
        findViewById(R.id.title_left).setOnClickListener(new PayWayConfirmClickListener(this));

        // Values other than "account" and "alipay" leave both icons as the layout sets them.
        if (currentState.equals("account")) {
            accountStateIcon.setImageResource(selectedIcon);
            alipayStateIcon.setImageResource(unselectedIcon);
        } else if (currentState.equals("alipay")) {
            accountStateIcon.setImageResource(unselectedIcon);
            alipayStateIcon.setImageResource(selectedIcon);
        }

        // Shows the "userAccountResidueBalance" text exactly as the caller passed it.
        balanceView.setText(balance);
        accountLayout.setOnClickListener(this);
        alipayLayout.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_account_balance:
                accountStateIcon.setImageResource(selectedIcon);
                alipayStateIcon.setImageResource(unselectedIcon);
                Intent intent = new Intent();
                intent.putExtra("state", "account");
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.rl_alipay:
                accountStateIcon.setImageResource(unselectedIcon);
                alipayStateIcon.setImageResource(selectedIcon);
                Intent intent1 = new Intent();
                intent1.putExtra("state", "alipay");
                setResult(RESULT_OK, intent1);
                finish();
                break;
        }

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {


        // Runs for every key code, not only back, and returns the original state with RESULT_OK,
        // so the caller's choice is kept; the method returns false.
        Intent intent = new Intent();
        intent.putExtra("state", currentState);
        setResult(RESULT_OK, intent);
        finish();
        return false;
    }
}
