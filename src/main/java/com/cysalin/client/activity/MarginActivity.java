/*
 * Shows a page whose title comes from the "name" extra, and writes a notification's title and
 * alert text from the JPush extras into skipView. A MarginClickListener handles taps on skipView.
 */
package com.cysalin.client.activity;

import android.os.Bundle;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.cysalin.client.R;

public class MarginActivity extends BaseActivity {
	
	private static final String TAG = "MarginActivity";
	
	private String pageTitle;

    private TextView titleLeftView, titleView;
    private TextView skipView;

	@Override
	protected void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_margin);

		initView();
		initData();
	}

	@Override
    public void initView() {
		// getExtras() must be non-null here, or this line throws; a missing "name" leaves the
		// title null.
		pageTitle = getIntent().getExtras().getString("name");

        titleLeftView = (TextView) findViewById(R.id.title_left_tv);
        titleView = (TextView) findViewById(R.id.title);
        skipView = (TextView) findViewById(R.id.textview_skip);
    }

	@Override
    public void initData() {
        // Needs initView to have run first so that skipView and pageTitle are set.
        skipView.setOnClickListener(new MarginClickListener(this));
		titleView.setText(pageTitle);

        enableLeftTitleClick();

		if (getIntent() != null) {
			Bundle bundle = getIntent().getExtras();
			String title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
			String content = bundle.getString(JPushInterface.EXTRA_ALERT);
			// String concatenation turns missing keys into the text "null", e.g. absent title and
			// content "hi" gives "Title : null  Content : hi".
			skipView.setText("Title : " + title + "  " + "Content : " + content);
		}
    }
}
