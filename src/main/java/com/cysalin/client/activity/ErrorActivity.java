/*
 * Shows a fixed error screen whose title reads a set error message, with the left title area
 * hidden so no left-title action is offered; initData does no work.
 */
package com.cysalin.client.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cysalin.client.R;

public class ErrorActivity extends BaseActivity {
	private static final String TAG = "ErrorActivity";
	private TextView titleView;
	private LinearLayout titleLeftLayout;
	@Override
	protected void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_error);

		// initData does nothing here; the call only keeps the BaseActivity setup order.
		initView();
		initData();
	}

	@Override
	public void initView() {
		titleLeftLayout = (LinearLayout) findViewById(R.id.title_left);
		titleLeftLayout.setVisibility(View.GONE);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText("哎呀，出错了~");
	}

	@Override
	public void initData() {

	}

}
