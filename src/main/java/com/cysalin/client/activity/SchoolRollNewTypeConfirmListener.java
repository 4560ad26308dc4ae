/*
 * Writes admissionYear, the year last picked on the start wheel, into the entrance time field,
 * then closes the popup and refreshes the submit button.
 */
package com.cysalin.client.activity;

import android.view.View;

class SchoolRollNewTypeConfirmListener implements View.OnClickListener {
    final SchoolRollNewActivity activity;

    SchoolRollNewTypeConfirmListener(SchoolRollNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.entranceTimeText.setText(activity.admissionYear);
        activity.popupWindow.dismiss();
        activity.updateSubmitButton();
    }
}
