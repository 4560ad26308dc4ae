package com.cysalin.client.activity;

import android.view.View;

import com.cysalin.client.R;

/**
 * Plain in-app browser for the "url" extra. With the "showClose" extra (the loan contract page)
 * the title bar also gets 关闭, which leaves at once while the back control walks the page history.
 */
public class WebViewActivity extends BaseWebActivity {

    @Override
    public void initView() {
        super.initView();
        if (getIntent().hasExtra("showClose")) {
            setRightTitle("关闭");
            enableRightTitleClick();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_right_tv) {
            finish();
        } else {
            super.onClick(v);
        }
    }
}
