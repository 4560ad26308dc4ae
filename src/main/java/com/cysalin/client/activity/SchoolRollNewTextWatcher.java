/*
 * Keeps SchoolRollNewActivity's studentNo in step with the student number field and refreshes the
 * submit button after each edit.
 */
package com.cysalin.client.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.cysalin.client.R;

class SchoolRollNewTextWatcher implements TextWatcher {
    final SchoolRollNewActivity activity;

    SchoolRollNewTextWatcher(SchoolRollNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each change restores the title color, replacing any color set on the field before.
        activity.studentNoEdit.setTextColor(activity.getResources().getColor(R.color.title_color));
        activity.studentNo = s.toString();
        activity.updateSubmitButton();
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.studentNo = activity.studentNoEdit.getText().toString();
        // studentNo ends up holding s, the field's content after the edit. Because both callbacks
        // call it, updateSubmitButton runs twice per change.
        activity.studentNo = s.toString();
        activity.updateSubmitButton();
    }
}
