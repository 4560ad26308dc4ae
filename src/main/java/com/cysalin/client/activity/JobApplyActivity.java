/*
 * Confirmation screen after a part-time job application: it shows the info and money text passed
 * in the intent, hides the left title button, and offers a right-side 完成 button that closes it and
 * a success panel that opens MyPartTimeActivity.
 */
package com.cysalin.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cysalin.client.R;

public class JobApplyActivity extends BaseActivity {
    private static final String TAG= "JobApplyActivity";

    private ImageView iconView;
    private TextView infoView;
    private RelativeLayout successLayout;
    private TextView moneyView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_apply_success);
        initView();
        initData();
    }

    /**
     * 初始化视图
     */
    @Override
    public void initView(){
        setTitle("申请成功");
        setRightTitle("完成");
        // With the left title hidden, 完成 on the right is the title bar's only way out.
        setLeftTitleVisibility(View.GONE);
        enableRightTitleClick();
        iconView = (ImageView) findViewById(R.id.tixian_pic);
        infoView = (TextView) findViewById(R.id.job_info_tv);
        moneyView = (TextView) findViewById(R.id.job_money_tv);
        successLayout = (RelativeLayout) findViewById(R.id.jobSuccess);
        successLayout.setOnClickListener(this);
    }


    /**
     * 加载Intent数据
     */
    @Override
    public void initData() {
        if (getIntent() == null) {
            finish();
        } else {
            // 获取传回的数据
            infoView.setText(getIntent().getStringExtra("info"));
            // getStringExtra returns null for a missing key, which leaves the view empty.
            moneyView.setText(getIntent().getStringExtra("money"));
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.jobSuccess:
            // This screen stays open under MyPartTimeActivity, since finish is not called here.
            startActivity(new Intent(JobApplyActivity.this,MyPartTimeActivity.class));
                break;
            case R.id.title_right_tv:
                finish();
                break;
        }
    }
}
