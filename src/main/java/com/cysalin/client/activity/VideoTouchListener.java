/*
 * Drives hold-to-record: pressing starts recording and remembers the touch Y, dragging more than
 * 100 pixels up switches the hint to release-to-cancel and sets recording, and lifting either
 * discards the clip or posts 101 for upload.
 */
package com.cysalin.client.activity;

import android.view.MotionEvent;
import android.view.View;

class VideoTouchListener implements View.OnTouchListener {
    final VideoAttestationActivity activity;

    VideoTouchListener(final VideoAttestationActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.upToCancelText.setVisibility(View.VISIBLE);
            activity.canUpload = false;
            // 记录此时的Y坐标
            activity.recordProgress = event.getY();
            // The finish listener also posts 101 when the recorder's time runs out, so the upload
            // path can start before the finger lifts.
            activity.recorderView.record(new RecordFinishListener(this));
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            activity.upToCancelText.setVisibility(View.GONE);
            activity.releaseToCancelText.setVisibility(View.GONE);
            // A release more than 100 pixels above the press point cancels, unless canUpload shows
            // the upload already began.
            if (activity.recordProgress - event.getY() > 100) {
                if (!activity.canUpload)
                    activity.resetRecording();
            } else {
                // getTimeCount must exceed 3, so a clip of 3 or less is rejected with a toast and
                // reset.
                if (activity.recorderView.getTimeCount() > 3)
                    activity.handler.sendEmptyMessage(101);
                else {
                    activity.showToastMessage("视频录制时间太短");
                    activity.resetRecording();
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (activity.recordProgress - event.getY() > 100) {
                activity.recording = true;
                if (activity.upToCancelText.getVisibility() == View.VISIBLE) {
                    activity.upToCancelText.setVisibility(View.GONE);
                    activity.releaseToCancelText.setVisibility(View.VISIBLE);
                }
            } else {
                activity.recording = false;
                if (activity.upToCancelText.getVisibility() == View.GONE) {
                    activity.upToCancelText.setVisibility(View.VISIBLE);
                    activity.releaseToCancelText.setVisibility(View.GONE);
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            // A cancelled gesture always discards the clip.
            activity.resetRecording();
        }
        return true;
    }
}
