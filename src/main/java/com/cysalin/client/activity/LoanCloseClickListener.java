/*
 * Switches the main screen to fragment 1 and finishes the loan screen, without setting the home
 * refresh flag that the back handler sets.
 */
package com.cysalin.client.activity;

import android.view.View;

/**
 *钱包返回 切换Fragment
 */
class LoanCloseClickListener implements View.OnClickListener {

    final MyLoanActivity activity;

    LoanCloseClickListener(MyLoanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openMainFragment(1);
        activity.finish();
    }

}
