/*
 * Enables ModifyNickNameActivity's sureButton on each text change, but only while the field holds
 * a name.
 */
package com.cysalin.client.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Lets the nickname be saved only while the field holds a name.
 */
class NickNameTextWatcher implements TextWatcher {

    final ModifyNickNameActivity activity;

    NickNameTextWatcher(ModifyNickNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Trimming first means a name made only of spaces does not count: "  " trims to length 0
        // and disables the button.
        activity.sureButton.setEnabled(s.toString().trim().length() != 0);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
