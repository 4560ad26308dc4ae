/*
 * Writes selectedEducation, which SchoolRollYearListener sets as its wheel turns, into the
 * education field and closes the popup.
 */
package com.cysalin.client.activity;

import android.view.View;

class SchoolRollSelectListener implements View.OnClickListener {
    final SchoolRollActivity activity;

    SchoolRollSelectListener(SchoolRollActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.educationText.setText(activity.selectedEducation);
        activity.popupWindow.dismiss();
    }
}
