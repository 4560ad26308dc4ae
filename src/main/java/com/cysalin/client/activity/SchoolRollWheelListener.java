/*
 * Stores each value its wheel settles on as selectedYear, which SchoolRollConfirmListener writes
 * into the entrance time field.
 */
package com.cysalin.client.activity;

import com.cysalin.client.widge.MyWheelView;

class SchoolRollWheelListener extends MyWheelView.OnWheelViewListener {
    final SchoolRollActivity activity;

    SchoolRollWheelListener(SchoolRollActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(int index, String data) {
        activity.selectedYear = data;
    }
}
