/*
 * Confirmation screen whose follow-up depends on two integers stored through PrefsHelper. initView
 * sets the titles, hides the left title and shows the deposit shortcut once when a stored flag
 * equals 1. onCreate then reads the stored action type. A click on the right title routes by that
 * type and resets it to 500 before finishing; the deposit shortcut instead opens the deposit
 * screen and finishes.
 */
package com.cysalin.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cysalin.client.R;
import com.cysalin.client.util.PrefsHelper;

public class BindingSuccessActivity extends BaseActivity{

	private final static String TAG = "BindingSuccessActivity";
	
	protected ImageView successIcon;
	protected TextView successText;
	protected TextView successTipText;
	protected RelativeLayout depositLayout;
	private int actionType;
	
	@Override
	protected void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_binding_success);
		initView();
		// Read after initView; 500 is used when nothing was stored.
		actionType = PrefsHelper.getInt(this, "moneyTradeSuccess", 500);
	}

	@Override
	public void initView() {
		setTitle("操作详情");
		setRightTitle("完成");
		
		setLeftTitleVisibility(View.GONE);
		
		enableRightTitleClick();
		
		successIcon = (ImageView) findViewById(R.id.success_iv);
		successText = (TextView) findViewById(R.id.success_tv);
		successTipText = (TextView) findViewById(R.id.success_tishi_tv);
		
		depositLayout = (RelativeLayout) findViewById(R.id.go_deposite_rl);
		depositLayout.setOnClickListener(this);
		
		// The flag is cleared right after the layout is shown, so the deposit shortcut appears
		// only on the first visit after the flag was set to 1.
		if(PrefsHelper.getInt(this, "BindingBankCardActivity", 0) == 1){
			depositLayout.setVisibility(View.VISIBLE);
			PrefsHelper.putInt(this, "BindingBankCardActivity", 0);
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		
		case R.id.go_deposite_rl:
			startActivity(new Intent(BindingSuccessActivity.this, MoneyTradeDepositeActivity.class));
			finish();
			break;
			
		case R.id.title_right_tv:
			// 500 opens AccountBalanceActivity, 501 CurrentBillNewActivity and 8
			// NewsParttimeActivity; any other value opens nothing but still resets the value and
			// finishes.
			switch(actionType){
			case 500:
				startActivity(new Intent(BindingSuccessActivity.this, AccountBalanceActivity.class));
				break;
			case 501:
				startActivity(new Intent(BindingSuccessActivity.this, CurrentBillNewActivity.class));
				break;
			case 8:
				startActivity(new Intent(BindingSuccessActivity.this, NewsParttimeActivity.class));
				break;
			}
			PrefsHelper.putInt(this, "moneyTradeSuccess", 500);
			finish();
			break;
		}
	}

	@Override
	public void initData() {

	}


}
