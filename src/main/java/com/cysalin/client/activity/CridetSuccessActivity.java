/*
 * Shows the loan success screen with the amount, a title line and an optional account message
 * taken from the intent. It sets ULoanActivity's static isPaused flag when its views are built.
 * initData must run before initView because initView displays the values initData reads.
 */
package com.cysalin.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cysalin.client.R;
import com.cysalin.client.util.CommonUtil;
import com.cysalin.client.util.DateUtils;

/**
 * 借款成功页面
 */
public class CridetSuccessActivity extends BaseActivity {

    private static final String TAG = "TiXianSuccessActivity";
    private RelativeLayout successLayout;
    private String money = "";  //金额

    private TextView bankInfoText, accountText;
    private String accountInfo;
    private String titleInfo;
    private TextView moneyText;
    private String time = "";

    @Override
    protected void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cridet_success);
        initData();
        initView();
    }

    @Override
    public void initView() {
        // This static flag is set on ULoanActivity each time this screen's views are built.
        ULoanActivity.isPaused = true;
        setTitle("\u64cd\u4f5c\u8be6\u60c5");
        setRightTitle("\u5b8c\u6210");
        enableRightTitleClick();
        setLeftTitleVisibility(View.GONE);
        successLayout = (RelativeLayout) findViewById(R.id.cridetSuccess);
        successLayout.setOnClickListener(this);
        bankInfoText = (TextView) findViewById(R.id.bank_info_tv);
        bankInfoText.setText(titleInfo);
        moneyText = (TextView) findViewById(R.id.cridet_money_tv);
        moneyText.setText(money);
        accountText = (TextView) findViewById(R.id.cridet_success_to_account_tv);
        // The message replaces the layout's default text only when the "msg" extra was present and
        // non-empty.
        if (!CommonUtil.isEmpty(accountInfo)) {
            accountText.setText(accountInfo);
        }

    }

    @Override
    public void initData() {
        if (getIntent() != null) {
            money = getIntent().getStringExtra("money");
            if (getIntent().hasExtra("msg")){
                accountInfo = getIntent().getStringExtra("msg");
            }
            if (getIntent().hasExtra("title")){
                titleInfo = getIntent().getStringExtra("title");
            }
            if (getIntent().hasExtra("time")){
                // The "time" extra must hold milliseconds as decimal text; anything non-numeric
                // throws NumberFormatException. The value is formatted as "yyyy-MM-dd HH:mm".
                time = DateUtils.formatDate(new Long(getIntent().getStringExtra("time")).longValue(),"yyyy-MM-dd HH:mm");
            }
        }

    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.cridetSuccess:
                // Tapping the success area opens the loan list without finishing this screen. The
                // "done" title button on the right closes it.
                startActivity(new Intent(this,MyLoanActivity.class));
                break;
            case R.id.title_right_tv:
                finish();
                break;
            default:
                super.onClick(v);
                break;
        }

    }
}
