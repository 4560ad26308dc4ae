/*
 * Click handler for a row of the device list. It records the row index as the activity's selected
 * index and opens the call dialog.
 */
package com.cysalin.client.activity;

import android.view.View;

class DeviceItemClickListener implements View.OnClickListener{

    final DeviceManagementActivity.DeviceAdapter holder;

    DeviceItemClickListener(DeviceManagementActivity.DeviceAdapter holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The index comes from the tag on the clicked view's parent, so the row layout must set
        // that tag to an Integer.
        View view = (View) v.getParent();
        holder.activity.selectedIndex = (Integer) view.getTag();
        holder.activity.showCallDialog();
    }
}
