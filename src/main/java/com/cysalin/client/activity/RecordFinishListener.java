/*
 * When the recorder reports its time is up, posts message 101 through the outer listener's
 * activity, the same message a normal release sends.
 */
package com.cysalin.client.activity;

import com.cysalin.client.widge.MovieRecorderView;

class RecordFinishListener implements MovieRecorderView.OnRecordFinishListener {
    final VideoTouchListener outer;

    RecordFinishListener(final VideoTouchListener listener) {
        this.outer = listener;
    }

    @Override
    public void onRecordFinish() {
        outer.activity.handler.sendEmptyMessage(101);
    }
}
