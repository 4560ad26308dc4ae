/*
 * Stores each value its wheel settles on as selectedEducation, which SchoolRollSelectListener
 * later shows in the education field.
 */
package com.cysalin.client.activity;

import com.cysalin.client.widge.MyWheelView;

class SchoolRollYearListener extends MyWheelView.OnWheelViewListener {
    final SchoolRollActivity activity;

    SchoolRollYearListener(SchoolRollActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(int index, String data) {
        activity.selectedEducation = data;
    }
}
