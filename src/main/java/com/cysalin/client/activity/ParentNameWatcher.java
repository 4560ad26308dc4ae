/*
 * Enables FamilyInfoActivity's submitButton on each text change, but only while the parent name
 * field holds text.
 */
package com.cysalin.client.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Lets the family form be submitted only while a parent name is entered.
 */
class ParentNameWatcher implements TextWatcher {

    final FamilyInfoActivity activity;

    ParentNameWatcher(FamilyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Trimming first means a name made only of spaces does not count: "  " trims to length 0
        // and disables the button.
        activity.submitButton.setEnabled(s.toString().trim().length() != 0);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
