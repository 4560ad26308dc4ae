/*
 * Click handler for a device dialog's confirm button. It asks the activity to delete the selected
 * device, then cancels the dialog.
 */
package com.cysalin.client.activity;

import android.app.Dialog;
import android.view.View;

class DeviceDialogConfirmListener implements View.OnClickListener {

    final DeviceManagementActivity activity;
    final Dialog dialog;

    DeviceDialogConfirmListener(DeviceManagementActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.deleteDevice();
        dialog.cancel();
    }
}
