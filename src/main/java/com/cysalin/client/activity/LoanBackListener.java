/*
 * Back button of the loan screen. It sets HomeFragment.pendingRefresh when the main screen
 * instance exists, switches main to fragment 1 and finishes.
 */
package com.cysalin.client.activity;

import android.view.View;

import com.cysalin.client.fragment.HomeFragment;

/**
 * 返回监听
 */
class LoanBackListener implements View.OnClickListener {

    final MyLoanActivity activity;

    LoanBackListener(MyLoanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (MainNewActivity.instance != null)
            HomeFragment.pendingRefresh = true;
        activity.openMainFragment(1);
        activity.finish();
    }
}
