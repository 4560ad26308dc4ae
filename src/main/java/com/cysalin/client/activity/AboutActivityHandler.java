/*
 * Handler for AboutActivity messages that dispatches on msg.what; any what value other than 15 and
 * 16 is ignored.
 */
package com.cysalin.client.activity;

import android.os.Handler;
import android.os.Message;

class AboutActivityHandler extends Handler {
    final AboutActivity activity;

    AboutActivityHandler(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // msg.obj must be non-null here, because its toString is what the toast shows.
            case 15:
                activity.showToastMessage(msg.obj.toString());
                break;
            // What 16 carries is an Integer update progress value for the activity's dialog.
            case 16:
                activity.updateDialog.setProgress((Integer) msg.obj);
                break;
        }
    }
}
