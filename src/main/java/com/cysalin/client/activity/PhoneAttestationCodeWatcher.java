/*
 * Watches the auth code field. It styles the text, caps the code at six characters by restoring
 * the last accepted draft, enables the auth button while text is present, and records each
 * accepted value in draftCode.
 */
package com.cysalin.client.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.cysalin.client.R;

class PhoneAttestationCodeWatcher implements TextWatcher {
    final PhoneAttestationActivity activity;

    PhoneAttestationCodeWatcher(PhoneAttestationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.authCodeInput.setTextColor(activity.getResources().getColor(R.color.typeface_blue));
        if (s.length() != 0) {
            if (activity.authCodeInput.getTextSize() != 18.0f) {
                activity.authCodeInput.setTextSize(18.0f);
            }
        } else {
            if (activity.authCodeInput.getTextSize() != 15) {
                activity.authCodeInput.setTextSize(15);
            }
        }
        // Input longer than six characters is replaced by draftCode with the cursor at its end, so
        // typing a seventh digit after "123456" restores "123456". That setText runs this watcher
        // again with the shorter text, which then takes the normal path.
        if (s.length() > 6) {
            activity.authCodeInput.setText(activity.draftCode);
            activity.authCodeInput.setSelection(activity.authCodeInput.getText().length());
        } else {
            // The button is enabled while there is text and disabled once the text is cleared.
            if (s.toString().trim().length() > 0) {
                activity.authButton.setEnabled(true);
            } else {
                activity.authButton.setEnabled(false);
            }
            if (s != null && s.length() != 0) {
                // Each character of s is copied as is, so sb matches s. draftCode therefore
                // becomes the current text, which is the value restored if the next input exceeds
                // six characters.
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < s.length(); i++) {
                    sb.append(s.charAt(i));
                }
                if (!sb.toString().equals(s.toString())) {
                    int position = start + 1;
                    activity.authCodeInput.setText(sb.toString());
                    activity.authCodeInput.setSelection(position);
                }
                activity.draftCode = sb.toString();
            }
        }

    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
