/*
 * Stores each year the start wheel settles on in both admissionYear and savedAdmissionYear, so the
 * enrolled-student branch can restore it after a switch to 新生.
 */
package com.cysalin.client.activity;

import com.cysalin.client.widge.MyWheelView;

class SchoolRollNewStartWheelListener extends MyWheelView.OnWheelViewListener {
    final SchoolRollNewActivity activity;

    SchoolRollNewStartWheelListener(SchoolRollNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(int index, String data) {
        activity.admissionYear = data;
        activity.savedAdmissionYear = data;
    }
}
