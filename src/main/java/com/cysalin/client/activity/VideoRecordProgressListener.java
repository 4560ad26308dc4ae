/*
 * Stores each elapsed count reported by the recorder in the activity and posts message 100 so the
 * handler redraws the progress bar and timer; maxTime is ignored.
 */
package com.cysalin.client.activity;

import com.cysalin.client.widge.MovieRecorderView;

class VideoRecordProgressListener implements MovieRecorderView.OnRecordProgressListener {
    final VideoAttestationActivity activity;

    VideoRecordProgressListener(final VideoAttestationActivity activity) {
        this.activity = activity;
    }

    /**
     * 录像进度回调
     */
    @Override
    public void onRecordProgress(int maxTime, int elapsed) {
        activity.elapsedSeconds = elapsed;
        activity.handler.sendEmptyMessage(100);
    }
}
