/*
 * Cancel handler that stops the given worker thread and then closes AboutActivity's updateDialog.
 */
package com.cysalin.client.activity;

import android.view.View;

class AboutCancelClickListener implements View.OnClickListener {
    final AboutActivity activity;
    final Thread thread;

    AboutCancelClickListener(AboutActivity activity, Thread thread) {
        this.activity = activity;
        this.thread = thread;
    }

    @Override
    public void onClick(View v) {
        // interrupt only flags the thread, so its work stops only where its code checks that flag
        // or is blocked in an interruptible call.
        thread.interrupt();
        activity.updateDialog.cancel();
    }
}
