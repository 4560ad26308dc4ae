/*
 * Handles playback and upload of the recorded video. The upload runs in three steps chained
 * through the shared UploadCallback: request 103 fetches the FTP login, a worker thread sends the
 * video, and request 104 submits the file name. The loading indicator shown on the upload tap is
 * dismissed in extractUserInfo on a failure and otherwise in uploadFinish. Playback runs apart
 * from this: the play button starts the VideoView and a Timer that runs CountdownTask every 100
 * ms, and onDestroy cancels that timer.
 */
package com.cysalin.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.cysalin.client.R;
import com.cysalin.client.model.Constants;
import com.cysalin.client.model.UserSession;
import com.cysalin.client.util.DialogHelper;
import com.cysalin.client.util.HttpCallback;
import com.cysalin.client.util.HttpUtil;
import com.cysalin.client.util.JsonUtil;

import java.io.File;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Plays back the recorded video (extra "path") and uploads it: the user's FTP account is fetched
 * (request 103, extractUserInfo), FtpUploadRunnable sends the video folder on a worker thread and
 * reports to uiHandler, the uploaded file is then submitted (request 104, uploadFinish), and a
 * success goes back to the recorder as RESULT_RECORD with the price raise.
 */
public class VideoAttestationUploadActivity extends BaseActivity {

    /** Addresses of the video upload, on the same server as Constants. */
    private static final String URL_VIDEO_ACCOUNT = Constants.BASE_URL + "zxyp_api/video/account";
    private static final String URL_VIDEO_SUBMIT = Constants.BASE_URL + "zxyp_api/video/submit";
    /**
     * Same value as the RESULT_RECORD that VideoAttestationInfoActivity checks for after
     * recording.
     */
    private static final int RESULT_RECORD = 111;

    Handler uiHandler = new VideoUploadHandler(this);
    VideoView videoView;
    View playButton;
    ProgressBar loadingProgress;
    TextView countDownText;
    /** Ticks playback progress (CountdownTask) while the video plays. */
    Timer countDownTimer;
    int elapsedSeconds;
    int countDownSeconds;
    /** The FTP client of the running upload. */
    DialogHelper loadingDialog;
    /**
     * Set by extractUserInfo before the upload thread starts.
     */
    String ftpUser;
    String ftpPassword;

    private String path;
    private Button uploadButton;

    HttpCallback uploadCallback = new UploadCallback(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        path = getIntent().getStringExtra("path");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(LayoutInflater.from(this).inflate(R.layout.layout_title_bar, root, false));
        FrameLayout videoLayout = new FrameLayout(this);
        videoView = new VideoView(this);
        videoLayout.addView(videoView);
        Button play = new Button(this);
        play.setText("播放");
        playButton = play;
        videoLayout.addView(playButton, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        root.addView(videoLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        // The horizontal style draws a bar that fills by fraction instead of a spinner.
        loadingProgress = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        root.addView(loadingProgress);
        countDownText = new TextView(this);
        countDownText.setText("00:00");
        root.addView(countDownText);
        uploadButton = new Button(this);
        uploadButton.setText("上传视频");
        root.addView(uploadButton);
        setContentView(root);
        initView();
        initData();
    }

    @Override
    public void initView() {
        setTitle("视频认证");
        enableLeftTitleClick();
        playButton.setOnClickListener(this);
        uploadButton.setOnClickListener(this);
    }

    @Override
    public void initData() {
        videoView.setVideoPath(path);
        videoView.setOnCompletionListener(new PlaybackCompletionListener(this));
    }

    @Override
    public void onClick(View v) {
        if (v == playButton) {
            playButton.setVisibility(View.GONE);
            videoView.start();
            // Without this, a second tap on play would leave the old timer ticking alongside the
            // new one.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            countDownTimer = new Timer();
            // A delay of 0 and a period of 100 ms make CountdownTask run at once and then ten
            // times a second.
            countDownTimer.schedule(new CountdownTask(this), 0, 100);
        } else if (v == uploadButton) {
            showLoading();
            // Request code 103 marks the account request in the shared callback; the user id is
            // the only data sent.
            HttpUtil.init(uploadCallback).sendStringData(103, URL_VIDEO_ACCOUNT, "String", UserSession.userId);
        } else {
            super.onClick(v);
        }
    }

    /** Takes the FTP account from the user info and starts the upload. */
    void extractUserInfo(String response) {
        try {
            JSONObject json = new JSONObject(response);
            // Only an OK code starts the upload, and the loading indicator stays up during it. A
            // failed code or bad JSON falls through to the message and dismissLoading.
            if (HttpUtil.ResultCode.OK.code.equals(json.optString("code"))) {
                JSONObject data = json.optJSONObject("data");
                ftpUser = data.optString("ftpUser");
                ftpPassword = data.optString("ftpPassword");
                // The fields above are set before start(), so the worker thread sees their values.
                new Thread(new FtpUploadRunnable(this)).start();
                return;
            }
            showToastMessage(json.optString("msg"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        dismissLoading();
    }

    /** Tells the server which uploaded file is the user's video. */
    void submitVideoPath() {
        JSONObject params = new JSONObject();
        try {
            params.put("userId", UserSession.userId);
            // Only the file's name is sent, not its folder: a path ending in /movies/v.mp4 is sent
            // as v.mp4.
            params.put("videoPath", new File(path).getName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Request code 104 tells this reply apart from the account request's 103 in the shared
        // callback.
        HttpUtil.init(uploadCallback).sendWithToken(104, URL_VIDEO_SUBMIT, "UserInfoVO", params);
    }

    void uploadFinish(String response) {
        // Dismissed first, so the indicator closes whatever the reply holds.
        dismissLoading();
        try {
            JSONObject json = new JSONObject(response);
            if (HttpUtil.ResultCode.OK.code.equals(json.optString("code"))) {
                JSONObject data = json.optJSONObject("data");
                // The returned data is stored as the user's info before the raise is passed back.
                JsonUtil.saveUserInfo(this, data);
                Intent result = new Intent();
                // A missing raise field becomes an empty string.
                result.putExtra("addBodyPrice", data.optString("addBodyPrice", ""));
                result.putExtra("addBodyPricecontent", data.optString("addBodyPricecontent", ""));
                setResult(RESULT_RECORD, result);
                finish();
            } else {
                showToastMessage(json.optString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the timer so CountdownTask no longer runs once the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
