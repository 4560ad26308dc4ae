/*
 * Click handler for a device dialog's cancel button. It only cancels the dialog it was built with
 * and changes nothing on the activity.
 */
package com.cysalin.client.activity;

import android.app.Dialog;
import android.view.View;

class DeviceDialogCancelListener implements View.OnClickListener {

    final DeviceManagementActivity activity;
    final Dialog dialog;

    DeviceDialogCancelListener(DeviceManagementActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
