package com.cysalin.client.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.cysalin.client.R;

/**
 * Watches the auth code field and caps the code at 6 characters. It resets the field's colour,
 * switches its text size between 18 when filled and 15 when empty, and enables the next button
 * once the text is non-blank.
 */
class InputAuthTextWatcher implements TextWatcher {

    final InputAuthActivity activity;

    InputAuthTextWatcher(InputAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The colour is reset on every change, so any colour set elsewhere lasts only until the
        // next edit.
        activity.authCodeEdit.setTextColor(activity.getResources().getColor(R.color.typeface_blue));
        if (s.length() != 0) {
            if (activity.authCodeEdit.getTextSize() != 18f) activity.authCodeEdit.setTextSize(18f);
        } else if (activity.authCodeEdit.getTextSize() != 15f) {
            activity.authCodeEdit.setTextSize(15f);
        }

        // Input beyond 6 characters is replaced by pendingCode, the last accepted code, with the
        // cursor at its end; that setText re-enters the watcher with text within the limit.
        if (s.length() > 6) {
            activity.authCodeEdit.setText(activity.pendingCode);
            activity.authCodeEdit.setSelection(activity.authCodeEdit.length());
        } else {
            if (s.toString().trim().length() > 0) {
                // This watcher only enables the button; nothing here disables it when the text
                // empties.
                activity.nextButton.setEnabled(true);
            }
            if (s == null || s.length() == 0) {
                return;
            }
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < s.length(); i++) {
                sb.append(s.charAt(i));
            }
            if (!sb.toString().equals(s.toString())) {
                int index = start + 1;
                activity.authCodeEdit.setText(sb.toString());
                activity.authCodeEdit.setSelection(index);
            }
            // Empty text returns before this point, so pendingCode keeps its last non-empty value.
            activity.pendingCode = sb.toString();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
