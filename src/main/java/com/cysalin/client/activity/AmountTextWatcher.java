/*
 * Keeps the amount field's look and checks in step with what the user types, writing straight into
 * fields of the XueDaiBaoActivity that owns it. On each change the text grows and is shifted right
 * by the width of the currency sign. The text is then parsed: in alipay mode it goes to
 * checkAmount, and in account mode it goes there only if it is within the balance. When the field
 * is cleared, the hint layout comes back and afterTextChanged shrinks the text and resets the
 * margin.
 */
package com.cysalin.client.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.cysalin.client.util.CommonUtil;

/**
 * Watcher
 * to make sure:
 * in account pay state, the input money should be no more than my account balance
 */
class AmountTextWatcher implements TextWatcher {

    final XueDaiBaoActivity activity;

    AmountTextWatcher(XueDaiBaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.moneyInput.setTextSize(35);
        // pendingCount caches the sign's width, but if the sign has not been laid out yet its
        // width is 0, so it is read again on the next change.
        if (activity.pendingCount == 0) {
            activity.pendingCount = activity.moneySignText.getWidth();
        }
        // The -14 top margin only applies while there is text at size 35; afterTextChanged puts it
        // back to 0 when the field is empty.
        activity.layoutParams.setMargins(activity.pendingCount, -14, 0, 0);
        activity.moneyInput.setLayoutParams(activity.layoutParams);
        if (!CommonUtil.isEmpty(activity.moneyInput.getText().toString())) {
            // Parses the whole field; input that is not a number, such as a lone ".", counts as 0,
            // disables the next button and updates nothing else.
            try {
                activity.inputMoneyValue = Double.parseDouble(s.toString());
            } catch (NumberFormatException e) {
                activity.inputMoneyValue = 0;
                activity.nextButton.setEnabled(false);
                return;
            }
            // Any payState other than these two leaves the parsed value stored with no other
            // change. In account mode with a balance of 100, typing 150 shows the shortfall
            // message and disables next.
            if (activity.payState.equals("alipay")) {
                XueDaiBaoActivity.checkAmount(activity, activity.inputMoneyValue);
            } else if (activity.payState.equals("account")) {
                if (activity.inputMoneyValue <= activity.accountBalanceValue) {
                    XueDaiBaoActivity.checkAmount(activity, activity.inputMoneyValue);
                } else {
                    activity.judgeMoneyLayout.setVisibility(View.GONE);
                    activity.judgeMoneyText.setVisibility(View.VISIBLE);
                    activity.judgeMoneyText.setText("账户余额不足");
                    activity.nextButton.setEnabled(false);
                }
            }
        } else {
            activity.judgeMoneyLayout.setVisibility(View.VISIBLE);
            activity.judgeMoneyText.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Unlike onTextChanged, this check trims, so a field holding only spaces also gets the
        // small size.
        if (CommonUtil.isEmpty(activity.moneyInput.getText().toString().trim())) {
            activity.moneyInput.setTextSize(15);
            activity.layoutParams.setMargins(activity.pendingCount, 0, 0, 0);
            activity.moneyInput.setLayoutParams(activity.layoutParams);
        }
    }
}
