/*
 * Builds the video attestation's intro page in code, with a hidden price layer stacked over it,
 * then reads the stage and any raise from the extras. The start button opens
 * VideoAttestationActivity under REQUEST_RECORD. When RESULT_RECORD comes back, onActivityResult
 * marks the user attested and either shows the raise or returns RESULT_APPROVED at once. The back
 * control returns RESULT_APPROVED once attested, otherwise RESULT_BACK.
 */
package com.cysalin.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cysalin.client.R;
import com.cysalin.client.model.ApproveInfo;

/**
 * First page of the video attestation: says what to record and opens the recorder
 * (VideoAttestationActivity). An uploaded video comes back as RESULT_RECORD with the price raise;
 * at stage 0 the raise is shown before the approved result goes back, at other stages the result
 * goes back at once. Extras: "status" (the stage), "raisedPrice" and "raisedContent" (the raise,
 * shown at once for a status other than 0 and 3).
 */
public class VideoAttestationInfoActivity extends AttestationBaseActivity {

    private static final int REQUEST_RECORD = 110;
    /**
     * The result code the recording chain ends with; VideoAttestationUploadActivity uses the same
     * value, 111.
     */
    private static final int RESULT_RECORD = 111;

    private Button startButton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frame = new FrameLayout(this);
        LinearLayout content = new LinearLayout(this);
        content.setId(R.id.attestation_root);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(LayoutInflater.from(this).inflate(R.layout.layout_title_bar, content, false));
        TextView infoText = new TextView(this);
        infoText.setText("请录制一段3到10秒的视频：正对镜头，读出您的姓名和借款用途。");
        content.addView(infoText);
        startButton = new Button(this);
        startButton.setText("开始录制");
        content.addView(startButton);
        frame.addView(content);
        LinearLayout priceLayout = new LinearLayout(this);
        // Added after content, so inside the FrameLayout this layer draws on top of the page once
        // it is made visible.
        priceLayout.setId(R.id.ll_price_up);
        priceLayout.setVisibility(View.GONE);
        frame.addView(priceLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(frame);
        initView();
        initData();
    }

    @Override
    public void initView() {
        setTitle("视频认证");
        enableLeftTitleClick();
        startButton.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // stage, phone and maskedPhone are inherited fields; phone takes the raisedPrice extra and
        // maskedPhone the raisedContent extra, and a missing extra becomes an empty string.
        stage = getIntent().getIntExtra("status", 0);
        phone = getIntent().hasExtra("raisedPrice") ? getIntent().getStringExtra("raisedPrice") : "";
        maskedPhone = getIntent().hasExtra("raisedContent") ? getIntent().getStringExtra("raisedContent") : "";
        // Stages 0 and 3 open on the plain page; any other stage, for example 2, shows the raise
        // right away.
        if (stage != 0 && stage != 3) {
            showPrice(priceInfo(phone, maskedPhone));
        }
    }

    private ApproveInfo priceInfo(String raisedPrice, String raisedContent) {
        ApproveInfo info = new ApproveInfo();
        info.setApproveName("视频认证");
        // The raise is carried in the ApproveInfo's date and token fields.
        info.setApproveDate(raisedPrice);
        info.setApproveToken(raisedContent);
        info.setApproveMessage("恭喜您，完成视频认证");
        info.setApproveIconRes(R.drawable.u_video_front);
        return info;
    }

    @Override
    public void onClick(View v) {
        if (v == startButton) {
            startActivityForResult(new Intent(this, VideoAttestationActivity.class), REQUEST_RECORD);
        } else if (v.getId() == R.id.title_left) {
            setResult(attested ? RESULT_APPROVED : RESULT_BACK);
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_RECORD && resultCode == RESULT_RECORD) {
            attested = true;
            // At stage 0 the page stays open to show the raise; attested is already set, so a
            // later back returns RESULT_APPROVED.
            if (stage == 0) {
                showPriceWithAnimation(priceInfo(data.getStringExtra("addBodyPrice"), data.getStringExtra("addBodyPricecontent")));
            } else {
                setResult(RESULT_APPROVED);
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        }
    }
}
