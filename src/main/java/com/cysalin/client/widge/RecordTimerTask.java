/*
 * Counts recording ticks for MovieRecorderView. Each run increments timeCount, reports progress
 * against maxTime, and on reaching maxTime stops recording and fires the finish listener.
 */
package com.cysalin.client.widge;

import java.util.TimerTask;

class RecordTimerTask extends TimerTask {
    final MovieRecorderView recorder;

    RecordTimerTask(MovieRecorderView view) {
        this.recorder = view;
    }

    @Override
    public void run() {
        recorder.timeCount++;
        if (recorder.progressListener != null) {
            recorder.progressListener.onRecordProgress(recorder.maxTime, recorder.timeCount);
        }
        // stop once the time limit is reached
        if (recorder.timeCount == recorder.maxTime) {
            recorder.stopRecord();
            if (recorder.finishListener != null) {
                recorder.finishListener.onRecordFinish();
            }
        }
    }
}
