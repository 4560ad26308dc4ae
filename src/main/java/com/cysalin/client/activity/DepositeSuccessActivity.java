/*
 * Withdrawal success screen: it reuses the recharge success screen and, after the parent's
 * initData, replaces the heading and tip with withdrawal text showing rechargeMoney.
 */
package com.cysalin.client.activity;

/**
 * 提现成功页面
 */
public class DepositeSuccessActivity extends RechargeSuccessActivity {
    private static final String TAG = "DepositeSuccessActivity";

    @Override
    public void initData() {
        super.initData();
        successText.setText("提现成功");
        tipText.setText("您的账户成功提现" + rechargeMoney + "元");
    }


}
