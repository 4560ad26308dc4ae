/*
 * Commits selectedYear, which SchoolRollWheelListener sets, to the entrance time field and closes
 * the popup.
 */
package com.cysalin.client.activity;

import android.view.View;

class SchoolRollConfirmListener implements View.OnClickListener {
    final SchoolRollActivity activity;

    SchoolRollConfirmListener(SchoolRollActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.entranceTimeText.setText(activity.selectedYear);
        activity.popupWindow.dismiss();
    }
}
