/*
 * Records a short verification video. Each onResume checks camera and microphone permission, then
 * resetRecording removes any earlier file and reopens the camera. VideoTouchListener handles
 * presses on the shoot button, VideoRecordProgressListener receives progress, and
 * VideoHandlerCallback handles timed messages. uploadVideo stops recording and opens the upload
 * screen for a result, and a RESULT_RECORD reply is passed back to this screen's caller before it
 * closes.
 */
package com.cysalin.client.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cysalin.client.R;
import com.cysalin.client.util.Logger;
import com.cysalin.client.widge.MovieRecorderView;

import java.io.File;

public class VideoAttestationActivity extends BaseActivity {

    MovieRecorderView recorderView;
    Button shootButton;
    private RelativeLayout bottomLayout;
    float recordProgress;
    ProgressBar progressBar;
    TextView countDownText, upToCancelText, releaseToCancelText;
    /**
     * uploadVideo only acts while canUpload is true; resetRecording and onSaveInstanceState set it
     * back to true. recording is not touched here.
     */
    boolean canUpload = true, recording = false;
    int elapsedSeconds = 0;
    /**
     * Created on the main thread while the activity is built, so its messages run on the main
     * looper.
     */
    Handler handler = new VideoHandlerCallback(this);
    private final static String TAG = "VideoAttestationActivity";

    @Override
    protected void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_attestation);
        // 初始化标题栏和控件
        initView();
        initData();
    }

    @Override
    public void initView() {

        setTitle("视频认证");
        enableLeftTitleClick();
        recorderView = (MovieRecorderView)findViewById(R.id.movieRecorderView);
        shootButton = (Button)findViewById(R.id.button_shoot);
        bottomLayout = (RelativeLayout)findViewById(R.id.rl_bottom_root);
        progressBar = (ProgressBar)findViewById(R.id.progressBar_loading);

        countDownText = (TextView)findViewById(R.id.textView_count_down);
        countDownText.setText("00:00");
        upToCancelText = (TextView)findViewById(R.id.textView_up_to_cancel);
        releaseToCancelText = (TextView)findViewById(R.id.textView_release_to_cancel);

        int width = MyApplication.getInstance().screenWidth;
        FrameLayout.LayoutParams layoutParams = (FrameLayout
            .LayoutParams)recorderView.getLayoutParams();
        // The preview is sized 3:4 to the screen width, so a 1080 px wide screen gets a 1440 px
        // tall preview.
        layoutParams.height = width * 4 / 3;
        recorderView.setLayoutParams(layoutParams);

        layoutParams = (FrameLayout.LayoutParams)bottomLayout.getLayoutParams();
        // Integer division runs first, so 1000 px gives 333 * 2 = 666.
        layoutParams.height = width / 3 * 2;
        bottomLayout.setLayoutParams(layoutParams);
        shootButton.setOnTouchListener(new VideoTouchListener(this));
        // Progress is counted on a 0–10 scale, which VideoRecordProgressListener drives.
        progressBar.setMax(10);
        recorderView.setOnRecordProgressListener(new VideoRecordProgressListener(this));
    }

    @Override
    public void initData() {

    }

    @Override
    public void onResume() {

        super.onResume();
        // This also runs on return from the upload screen, so every visit starts from an empty
        // recording.
        startIfPermitted();
    }

    private void startIfPermitted() {

        // Both permissions are required, and none are requested here; if either is missing, the
        // screen shows a message and closes.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
            ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            resetRecording();
        } else {
            showToastMessage("视频录制和录音没有授权");
            finish();
        }
    }

    /**
     * Discards any partial file, then returns the counters, progress and cancel hints to their
     * starting state before reopening the camera. A camera failure disables the shoot button, but
     * the screen stays open.
     */
    final void resetRecording() {

        if (recorderView.getRecordFile() != null) {
            recorderView.getRecordFile().delete(); // 删除那个文件
        }
        recorderView.stopRecord();
        canUpload = true;
        elapsedSeconds = 0;
        progressBar.setProgress(0);
        countDownText.setText("00:00");
        shootButton.setEnabled(true);
        upToCancelText.setVisibility(View.GONE);
        releaseToCancelText.setVisibility(View.GONE);
        try {
            // Opened last, after the controls are reset, so a failure below leaves a consistent
            // screen with only the shoot button disabled.
            recorderView.initCamera();
        } catch (Exception e) {
            e.printStackTrace();
            shootButton.setEnabled(false);
            showToastMessage("相机打开失败");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);
        // Leaving the screen stops any recording in progress and allows the next upload.
        canUpload = true;
        recorderView.stopRecord();
    }

    @Override
    public void onDestroy() {

        // Runs only when a record file exists, and then removes the whole video directory rather
        // than just that file.
        if (recorderView.getRecordFile() != null) {
            Logger.e(TAG, "deleteDir:" + deleteRecursively(new File(Environment
                .getExternalStorageDirectory() + File.separator + "zxup/video/")));
        }
        super.onDestroy();
    }

    /**
     * Depth first: files are deleted, then the directory that held them. It stops at the first
     * failure and returns false, leaving the remaining entries in place.
     */
    private boolean deleteRecursively(File dir) {

        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteRecursively(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    /**
     * Hands the recorded file's absolute path to the upload screen; the reply comes back in
     * onActivityResult under REQUEST_RECORD.
     */
    final void uploadVideo() {

        if (canUpload) {
            recorderView.stopRecord();
            Intent intent = new Intent(this, VideoAttestationUploadActivity.class);
            intent.putExtra("path", recorderView.getRecordFile().getAbsolutePath());
            startActivityForResult(intent, REQUEST_RECORD);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.title_left:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_RECORD:
                // Any other result leaves this screen open, and the next onResume starts a fresh
                // recording.
                if (resultCode == RESULT_RECORD) {
                    setResult(RESULT_RECORD, data);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    finish();
                }
                break;
        }
    }

    private final static int REQUEST_RECORD = 110;
    private final static int RESULT_RECORD = 111;
    private final static int MSG_PROGRESS = 100;
    private final static int MSG_FINISH = 101;
}
