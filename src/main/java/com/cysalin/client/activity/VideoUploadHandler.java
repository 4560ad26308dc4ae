/*
 * Handles upload results and playback ticks on the handler's thread: 100 logs the result and
 * submits the video path, 101 reports failure, and 102 redraws playback progress and the time
 * label.
 */
package com.cysalin.client.activity;

import android.os.Handler;
import android.os.Message;

import com.cysalin.client.util.FtpResult;
import com.cysalin.client.util.Logger;

class VideoUploadHandler extends Handler {
    final VideoAttestationUploadActivity activity;

    VideoUploadHandler(final VideoAttestationUploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 100:
                FtpResult result = (FtpResult) msg.obj;
                Logger.e("VideoAttestationUploadActivity", "uploading ok...time:" + result.getData() + " and size:" + result.getMessage());
                activity.submitVideoPath();
                break;
            case 101:
                Logger.e("VideoAttestationUploadActivity", "uploading fail");
                activity.showToastMessage("上传失败");
                activity.dismissLoading();
                break;
            case 102:
                // Both values are rounded up from milliseconds: a 4200 ms duration gives
                // (4200+1000)/1000 = 5, and a position of 2600 ms gives (2600+1500)/1000 = 4.
                activity.elapsedSeconds = (activity.videoView.getDuration() + 1000) / 1000;
                activity.countDownSeconds = (activity.videoView.getCurrentPosition() + 1500) / 1000;
                activity.loadingProgress.setMax(activity.videoView.getDuration());
                activity.loadingProgress.setProgress(activity.videoView.getCurrentPosition());
                if (activity.countDownSeconds < 10)
                    activity.countDownText.setText("00:0" + activity.countDownSeconds);
                else
                    activity.countDownText.setText("00:" + activity.countDownSeconds);
                // 如果播放完毕，就把进度条走满并关闭定时器
                if (!activity.videoView.isPlaying() && activity.elapsedSeconds > 0) {
                    // Reached only when playback has stopped and elapsedSeconds is above 0, which
                    // holds exactly when getDuration returned 0 or more; the bar is then filled
                    // and the timer stopped.
                    activity.loadingProgress.setProgress(activity.videoView.getDuration());
                    if (null != activity.countDownTimer) {
                        activity.countDownTimer.cancel();
                    }
                }
                break;
        }
    }
}
