package com.cysalin.client.activity;

import com.cysalin.client.widge.MyWheelView;

/**
 * Records the education level as the wheel moves.
 */
class SchoolRollNewGradeWheelListener extends MyWheelView.WheelChangeListener {
    final SchoolRollNewActivity activity;

    SchoolRollNewGradeWheelListener(SchoolRollNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int index, String data) {
        activity.education = data;
    }
}
