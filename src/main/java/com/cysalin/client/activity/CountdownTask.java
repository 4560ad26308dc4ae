/*
 * Posts message 102 on each timer run, so playback progress is read and drawn on the handler's
 * thread, not the timer's.
 */
package com.cysalin.client.activity;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
    final VideoAttestationUploadActivity activity;

    CountdownTask(VideoAttestationUploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.uiHandler.sendEmptyMessage(102);
    }
}
