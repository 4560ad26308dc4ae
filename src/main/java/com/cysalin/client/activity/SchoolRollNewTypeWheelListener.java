/*
 * Records each value the type wheel settles on as identity; SchoolRollNewEnrollTypeListener reads
 * it when the choice is confirmed.
 */
package com.cysalin.client.activity;

import com.cysalin.client.widge.MyWheelView;

class SchoolRollNewTypeWheelListener extends MyWheelView.OnWheelViewListener {
    final SchoolRollNewActivity activity;

    SchoolRollNewTypeWheelListener(SchoolRollNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(int index, String data) {
        activity.identity = data;
    }
}
