/*
 * Watches the ID number field on the attestation screen. Each change resets the text colour,
 * decides whether confirm is enabled and keeps blankText in step with the field. The name watcher
 * applies the matching rules from its side, so the button follows whichever field was edited last.
 */
package com.cysalin.client.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.cysalin.client.R;
import com.cysalin.client.util.CommonUtil;
import com.cysalin.client.util.InputState;

/**
 * 身份证 输入监听
 */
class IdCardTextWatcher implements TextWatcher {

    final NameAttestationActivity activity;
    final InputState inputValidator;

    IdCardTextWatcher(NameAttestationActivity activity, InputState inputValidator) {
        this.activity = activity;
        this.inputValidator = inputValidator;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.idNumberEdit.setTextColor(activity.getResources().getColor(R.color.title_color));
        // Confirm is enabled only when the ID text is non-empty, the trimmed name is non-empty and
        // passes inputValidator, and the trimmed ID differs from identityCard ignoring case. For
        // example, identityCard "ab12" with input "AB12" keeps it disabled.
        if (s.length() == 0) {
            activity.confirmButton.setEnabled(false);
        } else {
            if (CommonUtil.isEmpty(activity.realNameEdit.getText()
                    .toString().trim())) {
                activity.confirmButton.setEnabled(false);
            } else {
                if (!inputValidator.isValid(activity.realNameEdit
                        .getText().toString().trim())) {
                    activity.confirmButton.setEnabled(false);
                } else {
                    if (s.toString().trim()
                            .equalsIgnoreCase(activity.identityCard)) {
                        activity.confirmButton.setEnabled(false);
                    } else {
                        activity.confirmButton.setEnabled(true);
                    }
                }
            }

        }
        // Input longer than 18 characters is replaced by the last accepted text in blankText, with
        // the cursor put at its end.
        if (s.length() > 18) {
            // setText fires this watcher again with blankText, which is only ever set here from 1
            // to 18 characters, so the second pass takes the else branch.
            activity.idNumberEdit.setText(activity.blankText);
            activity.idNumberEdit.setSelection(activity.idNumberEdit.getText().length());
        }else{
            if (s != null && s.length() != 0) {
                StringBuilder withBlank = new StringBuilder();
                for (int i = 0; i < s.length(); i++) {
                    withBlank.append(s.charAt(i));
                }
                if (!withBlank.toString().equals(s.toString())) {
                    activity.idNumberEdit.setText(withBlank.toString());
                    activity.idNumberEdit.setSelection(start + 1);
                }
                // blankText is refreshed on every non-empty change of up to 18 characters, and it
                // is the text the over-length branch puts back.
                activity.blankText = withBlank.toString();
            }
        }


    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
