/*
 * Watches the phone field. It styles the text, shows the clear icon, enables the send-code button
 * only at eleven digits, and regroups the digits as 3-4-4 with spaces, keeping the cursor in place
 * and the plain digits in phone2.
 */
package com.cysalin.client.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.cysalin.client.R;

class PhoneAttestationPhoneWatcher implements TextWatcher {
    final PhoneAttestationActivity activity;

    PhoneAttestationPhoneWatcher(PhoneAttestationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.phoneInput.setTextColor(activity.getResources().getColor(R.color.typeface_blue));
        if (s.length() != 0) {
            if (activity.phoneInput.getTextSize() != 18) {
                activity.phoneInput.setTextSize(18);
            }
            activity.clearIcon.setVisibility(View.VISIBLE);
            // Spaces are removed before counting, so "138 1234 5678" counts as 11 and enables the
            // button.
            String p = s.toString().replace(" ", "");
            if (p.length() == 11) {
                activity.sendCodeButton.setEnabled(true);
            } else {
                activity.sendCodeButton.setEnabled(false);
            }
        } else {
            if (activity.phoneInput.getTextSize() != 15) {
                activity.phoneInput.setTextSize(15);
            }
            activity.sendCodeButton.setEnabled(false);
            activity.clearIcon.setVisibility(View.INVISIBLE);
        }
        // Thirteen is eleven digits plus two spaces; longer text is replaced by the last formatted
        // draftNumber with the cursor at the end.
        if (s.length() > 13) {
            activity.phoneInput.setText(activity.draftNumber);
            activity.phoneInput.setSelection(activity.phoneInput.getText().length());
        } else {
            if (s != null && s.length() != 0) {
                //按 3-4-4 分组重新插入空格
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < s.length(); i++) {
                    // This keeps every non-space character plus whatever sits at index 3 or 8, and
                    // inserts a space before the 4th or 9th kept character if one is missing. For
                    // example, "13812345678" builds "138 1" at i=3 and "138 1234 5" at i=7, and
                    // ends as "138 1234 5678".
                    if (i == 3 || i == 8 || s.charAt(i) != ' ') {
                        sb.append(s.charAt(i));
                        if (sb.length() == 4 || sb.length() == 9) {
                            if (sb.charAt(sb.length() - 1) != ' ') {
                                sb.insert(sb.length() - 1, ' ');
                            }
                        }
                    }
                }
                if (!sb.toString().equals(s.toString())) {
                    //文本改变后重新计算光标位置
                    int position = start + 1;
                    // If a separator now sits at start, the cursor moves one further on an
                    // insertion or one back on a deletion, and a one-character deletion elsewhere
                    // also steps back. Math.min keeps the cursor inside the new text.
                    if (start < sb.length() && sb.charAt(start) == ' ') {
                        if (before == 0) {
                            position++;
                        } else {
                            position--;
                        }
                    } else if (before == 1) {
                        position--;
                    }
                    activity.phoneInput.setText(sb.toString());
                    activity.phoneInput.setSelection(Math.min(position, sb.length()));
                }
                activity.draftNumber = sb.toString();
                activity.phone2 = activity.draftNumber.replace(" ", "");
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
