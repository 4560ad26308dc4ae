/*
 * Switches the SchoolRollActivity form between two student types when the radio selection changes.
 * The new-student radio sets studentType 0, hides the student number image, asks for an admission
 * letter (录取通知书) and shows firstDrawable. The internal-student radio sets type 1, shows the image,
 * asks for a student card (学生证) and shows secondDrawable.
 */
package com.cysalin.client.activity;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RadioGroup;

class SchoolRollCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final SchoolRollActivity activity;
    final Drawable firstDrawable;
    final Drawable secondDrawable;

    SchoolRollCheckedListener(SchoolRollActivity activity, Drawable firstDrawable, Drawable secondDrawable) {
        this.activity = activity;
        this.firstDrawable = firstDrawable;
        this.secondDrawable = secondDrawable;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkId) {
        // Any other checked id leaves the form unchanged.
        if (checkId == activity.newStudentRadio.getId()) {
            activity.studentType = 0;
            activity.studentNumberImage.setVisibility(View.INVISIBLE);
            activity.offerOrVoucherText.setText("上传录取通知书");
            activity.offerFrontImage.setImageDrawable(firstDrawable);
        } else if (checkId == activity.internalStudentRadio.getId()) {
            activity.studentType = 1;
            activity.studentNumberImage.setVisibility(View.VISIBLE);
            activity.offerOrVoucherText.setText("上传学生证");
            activity.offerFrontImage.setImageDrawable(secondDrawable);
        }
    }
}
