/*
 * Applies recording updates on the handler's thread. Message 100 copies elapsedSeconds into the
 * progress bar and countdown label, and message 101 ends a recording by either resetting it or
 * marking it uploadable and starting the upload.
 */
package com.cysalin.client.activity;

import android.os.Handler;
import android.os.Message;

class VideoHandlerCallback extends Handler {
    final VideoAttestationActivity activity;

    VideoHandlerCallback(final VideoAttestationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 100:
                activity.progressBar.setProgress(activity.elapsedSeconds);
                // Pads single digits, so 7 shows as 00:07 and 12 as 00:12.
                if (activity.elapsedSeconds < 10)
                    activity.countDownText.setText("00:0" + activity.elapsedSeconds);
                else
                    activity.countDownText.setText("00:" + activity.elapsedSeconds);
                break;
            case 101:
                // 如果处于上滑取消状态，就重置录制，否则上传视频
                if (activity.recording)
                    activity.resetRecording();
                else {
                    activity.canUpload = true;
                    activity.shootButton.setEnabled(false);
                    activity.uploadVideo();
                }
                break;
            default:
                break;
        }
    }
}
