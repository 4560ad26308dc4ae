/*
 * Commits the education last picked on the grade wheel to the education field, closes the popup
 * and refreshes the submit button for the new value.
 */
package com.cysalin.client.activity;

import android.view.View;

class SchoolRollNewGradeConfirmListener implements View.OnClickListener {
    final SchoolRollNewActivity activity;

    SchoolRollNewGradeConfirmListener(SchoolRollNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.educationText.setText(activity.education);
        activity.popupWindow.dismiss();
        activity.updateSubmitButton();
    }
}
