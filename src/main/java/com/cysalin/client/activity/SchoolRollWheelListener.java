package com.cysalin.client.activity;

import com.cysalin.client.widge.MyWheelView;

/**
 * Records the year each time the wheel changes, before the user confirms.
 */
class SchoolRollWheelListener extends MyWheelView.WheelChangeListener {
    final SchoolRollActivity activity;

    SchoolRollWheelListener(SchoolRollActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int index, String data) {
        activity.selectedYear = data;
    }
}
