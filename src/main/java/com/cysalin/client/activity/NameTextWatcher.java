/*
 * Watches the real name field. Each change resets its text colour and recomputes whether confirm
 * is enabled, mirroring the ID number watcher so the button follows the field just edited.
 */
package com.cysalin.client.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.cysalin.client.R;
import com.cysalin.client.util.CommonUtil;
import com.cysalin.client.util.InputState;

/**
 * 姓名 输入监听
 */
class NameTextWatcher implements TextWatcher {

    final NameAttestationActivity activity;
    final InputState inputValidator;

    NameTextWatcher(NameAttestationActivity activity, InputState inputValidator) {
        this.activity = activity;
        this.inputValidator = inputValidator;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.realNameEdit.setTextColor(activity.getResources().getColor(R.color.title_color));
        // Empty text or text rejected by inputValidator disables confirm. The validator sees the
        // untrimmed text, while the realName comparison below uses the trimmed one.
        if (s.length() == 0 || !inputValidator.isValid(s.toString())) {
            activity.confirmButton.setEnabled(false);
        } else {
            if (CommonUtil.isEmpty(activity.idNumberEdit.getText().toString()
                    .trim())) {
                activity.confirmButton.setEnabled(false);
            } else {
                // A name equal to the stored realName keeps confirm off; for example, realName
                // "abc" with input " abc " trims to a match.
                if (s.toString().trim().equals(activity.realName)) {
                    activity.confirmButton.setEnabled(false);
                } else {
                    activity.confirmButton.setEnabled(true);
                }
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
