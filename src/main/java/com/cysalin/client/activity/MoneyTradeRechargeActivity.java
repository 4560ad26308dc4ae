/*
 * Handles recharge: confirm needs only a non-empty amount, then branches on
 * UserSession.bankAuthentication. With 0 it opens RechargeAndBindingBankCardActivity with just the
 * amount. Otherwise it opens MoneyTradeCardAuthCodeActivity with the inherited bankId and phone,
 * the amount, and rechargeType "k". Both screens start on top of this one, which stays open.
 */
package com.cysalin.client.activity;

import android.content.Intent;
import android.view.View;

import com.cysalin.client.R;
import com.cysalin.client.model.UserSession;
import com.cysalin.client.util.CommonUtil;
import com.cysalin.client.util.PrefsHelper;

/**
 * 充值操作界面
 */
public class MoneyTradeRechargeActivity extends
        MoneyTradeBaseActivity {

    private static final String TAG = "MoneyTradeDepositeActivity";

    @Override
    public void initView() {
        super.initView();
        setTitle("充值");
        // Stores 500 under "moneyTradeSuccess" each time the view is set up, the same value the
        // withdraw screen writes after a successful withdrawal.
        PrefsHelper.putInt(this, "moneyTradeSuccess", 500);
        usableMoneyLayout.setVisibility(View.GONE);
        // With no bound card (bankAuthentication 0) the card row is hidden, and confirm leads to the
        // bind-and-recharge flow.
        if (UserSession.bankAuthentication == 0) {
            bankLayout.setVisibility(View.GONE);
        }
        confirmButton.setText("下一步");
        moneyInput.setHint("请输入充值金额");
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_confirm:
                // Unlike withdrawal, the amount is not parsed or compared with a balance; any
                // non-empty trimmed text is forwarded as "money".
                bankCode = moneyInput.getText().toString().trim();
                if (CommonUtil.isEmpty(bankCode)) {
                    showToastMessage("请填写金额");
                } else if (UserSession.bankAuthentication == 0) {
                    Intent intent = new Intent(this, RechargeAndBindingBankCardActivity.class);
                    intent.putExtra("money", bankCode);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, MoneyTradeCardAuthCodeActivity.class);
                    intent.putExtra("bankId", bankId);
                    intent.putExtra("type","0");
                    // MoneyTradeCardAuthCodeActivity reads this "k" as rechargeType and sends it
                    // to the server under the "payType" key.
                    intent.putExtra("rechargeType","k");
                    intent.putExtra("money", bankCode);
                    intent.putExtra("phone", phone);
                    startActivity(intent);
                }
                break;
            default:
                super.onClick(v);
                break;
        }
    }
}
