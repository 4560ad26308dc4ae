/*
 * Starts BindingSuccessActivity and finishes itself whenever the base class's onCardBound hook
 * runs.
 */
package com.cysalin.client.activity;

import android.content.Intent;

public class BindingBankCardActivity extends BindingBankCardBaseActivity{
	
	private final static String TAG = "BindingBankCardActivity";

	@Override
	protected void onCardBound() {
		startActivity(new Intent(BindingBankCardActivity.this, BindingSuccessActivity.class));
		finish();
	}

}
