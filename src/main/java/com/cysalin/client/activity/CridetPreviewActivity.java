/*
 * Shows an order-confirmation summary built from the intent's loan figures, collects a pay
 * password from another screen, and submits the loan. initData reads the extras and initView
 * formats them into the text views. A submit tap opens the password screen for a result, and
 * onActivityResult passes the returned password to submitLoanRequest. openSuccessPage opens the
 * success screen with the amount, the msg and time fields, and the title, then closes this page.
 */
package com.cysalin.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cysalin.client.R;
import com.cysalin.client.model.Constants;
import com.cysalin.client.model.LoanModel;
import com.cysalin.client.model.UserSession;
import com.cysalin.client.util.CommonUtil;
import com.cysalin.client.util.HttpCallback;
import com.cysalin.client.util.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 确认订单页面
 */
public class CridetPreviewActivity extends BaseActivity {

    private static final String TAG = "CridetPreviewActivity";
    private String loanMoney; //贷款金额
    private String deadline; //贷款月期数
    private String monthMoney; //每期还款
    private String monthInterest; //每期利息
    private Button submitButton;               // 提交按钮
    private TextView totalText;                //贷款金额
    private TextView monthText;                //n期
    private TextView monthMoneyText;           //每期还款
    private TextView monthInterestText;        //每期利息
    private LoanModel loanInfo;
    String msg;
    private String loanId;
    private String title;
    String time;
    /**
     * The callback receives the loan submission response, which is sent with request id 3.
     */
    HttpCallback requestListener = new CridetPreviewCallback(this);

    @Override
    protected void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cridet_preview);
        // initData runs before initView because initView formats loanMoney and the other extras.
        // If they had not been read first, they would still be null.
        initData();
        initView();
    }

    @Override
    public void initView() {
        setTitle("\u786e\u8ba4\u8ba2\u5355");
        enableLeftTitleClick();
        submitButton = (Button) findViewById(R.id.submit_order);
        submitButton.setOnClickListener(this);
        totalText = (TextView) findViewById(R.id.cridet_total);
        // Amounts with no decimal point get ".00" appended, so "500" becomes "500.00" while
        // "500.5" stays unchanged. The padded value is also what is sent and passed on later.
        if (!loanMoney.contains(".")){
            loanMoney = loanMoney + ".00";
        }
        totalText.setText("\uffe5" + loanMoney);
        monthText = (TextView) findViewById(R.id.cridet_month);
        monthText.setText(deadline + "\u671f");
        monthMoneyText = (TextView) findViewById(R.id.cridet_month_money); //每期还款
        monthMoneyText.setText("\uffe5" + monthMoney);
        monthInterestText = (TextView) findViewById(R.id.cridet_month_interest);
        monthInterestText.setText("\uffe5" + CommonUtil.formatPrice(monthInterest));
    }

    @Override
    public void initData() {
        loanMoney = getIntent().getStringExtra("loanMoney");
        deadline = getIntent().getStringExtra("deadline");
        monthMoney = getIntent().getStringExtra("monthMoney");
        monthInterest = getIntent().getStringExtra("monthInterest");
        loanId = getIntent().getStringExtra("loanId");
        title = getIntent().getStringExtra("title");
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_order:
                Intent toSubmit = new Intent(this, PayPasswordInputNewActivity.class);
                toSubmit.putExtra("money",loanMoney);
                toSubmit.putExtra("tradeTypeText","\u8d37\u6b3e\u91d1\u989d\uff08\u5143\uff09");
                // Request code 10 links the password screen's result to onActivityResult.
                startActivityForResultWithAnim(toSubmit,10);
                break;
            default:
                super.onClick(v);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for code 10 that returns data triggers submission, using the "pwd" extra as
        // the password.
        if (requestCode == 10 && data != null) {
            String s = data.getStringExtra("pwd");
            submitLoanRequest(s);
        }
    }

    /**
     * 确认订单，生成借款单
     */
    private void submitLoanRequest(String s) {
        showLoading();
        try {
            JSONObject payload = new JSONObject();
            payload.put("userId", UserSession.userId);  //登录用户id
            payload.put("money", loanMoney); // 贷款金额
            payload.put("month", deadline); //贷款期数
            payload.put("payPwd", s); //支付密码
            payload.put("loanPackId", loanId);   //贷款与账套id
            // The password and loan figures are sent together. A JSONException is only printed,
            // which leaves the loading indicator showing.
            HttpUtil.init(requestListener).sendWithToken(3, Constants.URL_CONFIRM_LOAN, "UserLoanVO", payload);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The msg and time fields are package-visible and are forwarded as they stand at the moment
     * this runs.
     */
    final void openSuccessPage() {
        Intent i = new Intent(this,CridetSuccessActivity.class);
        i.putExtra("money",loanMoney);
        i.putExtra("msg",msg);
        i.putExtra("title",title);
        i.putExtra("time",time);
        startActivity(i);
        finish();
    }
}
