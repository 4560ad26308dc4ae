/*
 * Reuses the bank-card binding screen for bind-and-pay. initView hides the tip, relabels the
 * button and takes the amount from the "money" extra. onCardBound refreshes the home screen if it
 * exists, then chooses where to go next and finishes.
 */
package com.cysalin.client.activity;

import android.content.Intent;
import android.view.View;

import com.cysalin.client.util.ActivityRouter;
import com.cysalin.client.util.PrefsHelper;

/**
 * 充值绑卡
 */
public class RechargeAndBindingBankCardActivity extends BindingBankCardBaseActivity {

    private final static String TAG = "BindingBankCardActivity";

    @Override
    public void initView() {
        super.initView();

        tipText.setVisibility(View.GONE);
        nextStepButton.setText("绑卡并支付");
        rechargeMoney = getIntent().getStringExtra("money");
    }

    @Override
    protected void onCardBound() {
        if (MainNewActivity.instance != null) {
            MainNewActivity.instance.refreshHome();
        }
        // Pay type "1" follows the main_loan_skip flag: 0 goes to route 8, anything else opens
        // main fragment 1. Other pay types show RechargeSuccessActivity with the amount.
        if ("1".equals(payType)) {
            if (PrefsHelper.getInt(this, "main_loan_skip", 0) == 0) {
                ActivityRouter.route(this, 8);
            } else {
                openMainFragment(1);
            }
        } else {
            Intent intent = new Intent(this, RechargeSuccessActivity.class);
            intent.putExtra("money", rechargeMoney);
            startActivity(intent);
        }
        finish();
    }
}
