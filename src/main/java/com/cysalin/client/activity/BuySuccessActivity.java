/*
 * Confirms a purchase using the "title" and "money" extras of its launching intent and offers a
 * link to MyInvestmentActivity. onCreate calls initData before initView, because the extras must
 * be read before the title and tip text are built from them.
 */
package com.cysalin.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cysalin.client.R;

public class BuySuccessActivity extends BaseActivity{

	private static final String TAG = "BuySuccessActivity";
	
	/**标的标题*/
	private String title;
	
	/**购买金额*/
	private String money;
	
	private TextView tipText;
	
	private RelativeLayout investListLayout;
	
	@Override
	protected void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buy_success);
		initData();
		initView();
	}

	@Override
	public void initView() {
		setTitle(title);
		enableLeftTitleClick();
		tipText = (TextView) findViewById(R.id.success_tishi_tv);
		// The tip joins title and amount with a comma and a trailing 元; for example, title "A" and
		// money "100" give "A,100元".
		tipText.setText(title + "," + money + "元");
		investListLayout = (RelativeLayout) findViewById(R.id.check_invest_list_rl);
		investListLayout.setOnClickListener(this);
		
	}

	@Override
	public void initData() {
		if(getIntent()  != null){
			title = getIntent().getStringExtra("title");
			money = getIntent().getStringExtra("money");
		}else{
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		// Any other id goes to the base handler; the investment link instead starts
		// MyInvestmentActivity and finishes this screen.
		switch(v.getId()){
		case R.id.check_invest_list_rl:
			startActivity(new Intent(BuySuccessActivity.this, MyInvestmentActivity.class));
			finish();
			break;
			default:
		super.onClick(v);
		}
	}
}
