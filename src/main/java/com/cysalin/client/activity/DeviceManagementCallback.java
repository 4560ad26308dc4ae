/*
 * Handles replies for the device management screen: id 123 loads the device list and the current
 * device's details, and id 321 reports a delete. After either reply, a non-empty list shows the
 * trusted-device section and refreshes the adapter; an empty list hides that section.
 */
package com.cysalin.client.activity;

import android.view.View;

import okhttp3.Request;

import com.cysalin.client.util.HttpCallback;

class DeviceManagementCallback extends HttpCallback {

    final DeviceManagementActivity activity;

    DeviceManagementCallback(DeviceManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(int requestId, String data) {
        activity.dismissLoading();
        if (requestId == 123) {
            activity.parseDeviceList(data);
            // selectedDevice must be non-null after parseDeviceList. Its ID goes into the name
            // view, and its MAC and version, joined by a space, go into the info view.
            activity.deviceNameView.setText(activity.selectedDevice.getDeviceId());
            activity.deviceInfoView.setText(activity.selectedDevice.getDeviceMac() + " " + activity.selectedDevice.getDeviceVersion());
            if (activity.devices.size() > 0) {
                activity.trustDeviceView.setVisibility(View.VISIBLE);
                activity.deviceAdapter.notifyDataSetChanged();
            }else {
                activity.trustDeviceView.setVisibility(View.GONE);
            }
        }else if (requestId == 321) {
            // Delete replies leave the current-device labels alone and only re-check the list
            // size.
            activity.parseDeleteResult(data);
            if (activity.devices.size() > 0) {
                activity.trustDeviceView.setVisibility(View.VISIBLE);
                activity.deviceAdapter.notifyDataSetChanged();
            }else {
                activity.trustDeviceView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onError(int requestId, Request error, Exception e) {
        activity.dismissLoading();
    }
}
