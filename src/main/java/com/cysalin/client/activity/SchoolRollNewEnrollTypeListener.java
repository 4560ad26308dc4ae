/*
 * Applies the identity chosen on the type wheel to SchoolRollNewActivity's form when its confirm
 * button is clicked, then refreshes the submit button.
 */
package com.cysalin.client.activity;

import android.view.View;

import com.cysalin.client.util.CommonUtil;

class SchoolRollNewEnrollTypeListener implements View.OnClickListener {
    final SchoolRollNewActivity activity;

    SchoolRollNewEnrollTypeListener(SchoolRollNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // activity.identity must be non-null, since equals is called on it below;
        // SchoolRollNewTypeWheelListener is what updates it.
        activity.identityNameText.setText(activity.identity);
        activity.popupWindow.dismiss();

        // For a new student (新生), the number field asks for the exam admission ticket number,
        // newFlag becomes "1", and the year is fixed to the first yearList entry with the year
        // field disabled. Clearing the field also fires SchoolRollNewTextWatcher, which empties
        // studentNo.
        if (activity.identity.equals("新生")) {
            activity.studentNoEdit.setText("");
            activity.studentNoEdit.setHint("高考准考证号");
            activity.newFlag = "1";
            activity.admissionYear = activity.yearList.get(0);
            activity.entranceTimeText.setText(activity.admissionYear);

            activity.identityImage.setVisibility(View.GONE);
            activity.entranceTimeText.setEnabled(false);
        } else if (activity.identity.equals("在校生")) {
            activity.studentNoEdit.setText("");
            activity.studentNoEdit.setHint("学号");
            activity.newFlag = "0";
            // resultFlag 1 restores a year picked earlier on the wheel. If the year is still the
            // first list entry, as choosing 新生 leaves it, the placeholder 入学年份 shows instead so
            // that a year gets picked. A resultFlag other than 0 or 1 leaves the year text as it
            // was.
            if (activity.resultFlag == 1) {
                if (!CommonUtil.isEmpty(activity.savedAdmissionYear)) {
                    activity.admissionYear = activity.savedAdmissionYear;
                }
                if (activity.admissionYear.equals(activity.yearList.get(0))) {
                    activity.entranceTimeText.setText("入学年份");
                } else {
                    activity.entranceTimeText.setText(activity.admissionYear);
                }
            } else if (activity.resultFlag == 0) {
                // With resultFlag 0 and no year picked yet, only the placeholder shows.
                if (CommonUtil.isEmpty(activity.savedAdmissionYear)) {
                    activity.entranceTimeText.setText("入学年份");
                } else {
                    activity.admissionYear = activity.savedAdmissionYear;
                    activity.entranceTimeText.setText(activity.admissionYear);
                }
            }
            activity.identityImage.setVisibility(View.VISIBLE);
            activity.entranceTimeText.setEnabled(true);
        }
        activity.updateSubmitButton();
    }
}
