/*
 * Records each value the grade wheel settles on as education; nothing shows until
 * SchoolRollNewGradeConfirmListener writes it.
 */
package com.cysalin.client.activity;

import com.cysalin.client.widge.MyWheelView;

class SchoolRollNewGradeWheelListener extends MyWheelView.OnWheelViewListener {
    final SchoolRollNewActivity activity;

    SchoolRollNewGradeWheelListener(SchoolRollNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(int index, String data) {
        activity.education = data;
    }
}
