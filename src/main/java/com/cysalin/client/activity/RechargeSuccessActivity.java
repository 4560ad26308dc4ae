/*
 * Shows the result of a money operation whose kind is tradeType, read from the "moneyTradeSuccess"
 * preference with a default of 500. initData fills the tip from the "money" extra. For type 501 it
 * also works out the remaining bill from UserSession.accountBill and colours both amounts red. The
 * right-title "完成" button opens the screen that matches tradeType, or opens main fragment 1 when
 * main_loan_skip is set.
 */
package com.cysalin.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysalin.client.R;
import com.cysalin.client.model.UserSession;
import com.cysalin.client.util.CommonUtil;
import com.cysalin.client.util.Logger;
import com.cysalin.client.util.PrefsHelper;

/**
 * 充值成功
 */
public class RechargeSuccessActivity extends BaseActivity {

    private final static String TAG = "RechargeSuccessActivity";

    protected ImageView successIcon;
    protected TextView successText;
    protected TextView tipText;

    private int tradeType;
    protected String rechargeMoney;

    @Override
    protected void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_success);

        // Read before initView and initData, because both the tip and the finish action depend on
        // it.
        tradeType = PrefsHelper.getInt(this, "moneyTradeSuccess", 500);
        Logger.e(TAG, "moneyTradeSuccess === " + tradeType);
        initView();
        initData();
    }

    @Override
    public void initView() {
        setTitle("操作详情");
        setRightTitle("完成");
        // The left title is hidden, so "完成" is the only title action.
        setLeftTitleVisibility(View.GONE);
        enableRightTitleClick();

        successIcon = (ImageView) findViewById(R.id.success_iv);
        successText = (TextView) findViewById(R.id.success_tv);
        tipText = (TextView) findViewById(R.id.success_tishi_tv);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_right_tv:
                // With main_loan_skip at 0, types 8, 500 and 501 open the part-time, balance and
                // bill screens; any other type just closes.
                if (PrefsHelper.getInt(this, "main_loan_skip", 0) == 0) {
                    switch (tradeType) {
                        case 8:  // 兼职任务
                            startActivity(new Intent(RechargeSuccessActivity.this, NewsParttimeActivity.class));
                            break;
                        case 500:  // 账户余额里面充值
                            startActivity(new Intent(this, AccountBalanceActivity.class));
                            break;
                        case 501:  // 还款
                            startActivity(new Intent(RechargeSuccessActivity.this, CurrentBillNewActivity.class));
                            break;
                        default:
                            break;
                    }
                    // Only this branch resets the preference to 500, the balance-recharge default.
                    PrefsHelper.putInt(this, "moneyTradeSuccess", 500);
                    finish();
                } else {
                    openMainFragment(1);
                    finish();
                }


                break;
        }

    }

    @Override
    public void initData() {
        if (getIntent() != null && getIntent().hasExtra("money")) {
            // getString falls back to "0.00" when the value is null. The recharge tip is written
            // only when the extra exists, and type 501 may overwrite it below.
            rechargeMoney = CommonUtil.formatPrice(getIntent().getExtras().getString("money", "0.00"));
            tipText.setText("您的账户成功充值" + rechargeMoney + "元");
        }

        switch (tradeType) {
            case 8:  // 兼职任务
                break;
            case 501:  // 还款
                successText.setText("还款成功");
                // A bill of zero or less means nothing is outstanding, so the tip is replaced and
                // the method returns before any subtraction.
                double totalOverdue = Double.parseDouble(UserSession.accountBill);
                if (totalOverdue <= 0) {
                    tipText.setText("您的本期账单已无还清。");
                    return;
                }
                // Remaining equals bill minus the amount paid, e.g. a bill of 300 and a payment of
                // 100 leave 200, which is then passed through formatPrice.
                totalOverdue -= Double.parseDouble(rechargeMoney);
                String currentRepayMoney = CommonUtil.formatPrice(String.valueOf(totalOverdue));
                String tip = "您的本期账单成功还款" + rechargeMoney + "元"
                        + "\n"
                        + "还需还款" + currentRepayMoney + "元";
                // indexOf finds the paid amount on the first line and lastIndexOf the remaining
                // amount on the second. When both strings are equal, each span still lands on its
                // own line.
                int startIndex = tip.indexOf(rechargeMoney);
                int startIndex2 = tip.lastIndexOf(currentRepayMoney);
                SpannableString spannableString = new SpannableString(tip);
                // Exclusive bounds colour exactly the characters of each amount and not the text
                // around them.
                spannableString.setSpan(
                        new ForegroundColorSpan(getResources().getColor(R.color.back_color_red)),
                        startIndex,
                        startIndex + rechargeMoney.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(
                        new ForegroundColorSpan(getResources().getColor(R.color.back_color_red)),
                        startIndex2,
                        startIndex2 + currentRepayMoney.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tipText.setText(spannableString);
                break;
            // Type 500 and unknown types keep the layout's default texts plus the recharge tip.
            case 500:
            default:
        }
    }
}
