/*
 * Starts BindingSuccessActivity and finishes itself whenever the base class's initStatusBar hook
 * runs.
 */
package com.cysalin.client.activity;

import android.content.Intent;

public class BindingBankCardActivity extends BindingBankCardBaseActivity{
	
	private final static String TAG = "BindingBankCardActivity";

	@Override
	protected void initStatusBar() {
		startActivity(new Intent(BindingBankCardActivity.this, BindingSuccessActivity.class));
		finish();
	}

}
