/*
 * Shows the result of a withdrawal or top-up using the action, bank info and amount passed in the
 * intent. On confirm it opens a follow-up screen chosen from the static pendingResult and the
 * client type.
 */
package com.cysalin.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cysalin.client.R;
import com.cysalin.client.util.ActivityRouter;

public class TiXianSuccessActivity extends BaseActivity {
	private static final String TAG = "TiXianSuccessActivity";
	private Button confirmBtn;
	private TextView bankInfoTv;
	private TextView moneyTv;
	private int action;
	private String bankInfo;
	private String money;
	/**
	 * Static, so it is shared across screens. TotalAssetsActivity sets it to 0 before a top-up,
	 * and the value 100 makes the confirm button route through ActivityRouter instead.
	 */
	public static int pendingResult;

	@Override
	protected void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tixian_success);
		initView();
		initData();
	}

	@Override
	public void initView() {
		setLeftTitleVisibility(View.GONE);
		confirmBtn = (Button) findViewById(R.id.button_confirm);
		confirmBtn.setOnClickListener(this);
		bankInfoTv = (TextView) findViewById(R.id.bank_info_tv);
		moneyTv = (TextView) findViewById(R.id.money_tv);
	}

	@Override
	public void initData() {
		// 获取intent
		Intent intent = getIntent();
		if (intent != null) {
			// action defaults to -1; only the two TotalAssetsActivity codes set a title, and any
			// other value keeps the title unchanged.
			action = intent.getIntExtra("action", -1);
			if (action == TotalAssetsActivity.WITHDRAW_ACTION) {
				setTitle("提现成功");
			} else if (action == TotalAssetsActivity.TOP_UP_ACTION) {
				setTitle("充值成功");
			}
			bankInfo = intent.getStringExtra("bankInfo");
			money = intent.getStringExtra("money");
			bankInfoTv.setText(bankInfo);
			moneyTv.setText(money + "元");
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_confirm:
			// Neither branch finishes this activity; the new screen is started on top of it.
			if(pendingResult == 100){
				ActivityRouter.route(this, 8); 
			}else{
				if(MyApplication.getInstance().clientType==1){
					startActivity(new Intent(TiXianSuccessActivity.this,
							AccountBalanceActivity.class));
				}else {
					startActivity(new Intent(TiXianSuccessActivity.this,
							TotalAssetsActivity.class));
				}
			}
			break;

		default:
			break;
		}
	}
}
