/*
 * Formats the login phone field as 3-4-4 digit groups while the user types and drives the views
 * that depend on it. The clear icon and login button follow whether the field is empty, and the
 * cursor is moved to match the regrouped text. savedPhone keeps the spaced text and phone keeps
 * the digits. At 11 digits the avatar cached under that number is shown.
 */
package com.cysalin.client.activity;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;

import com.cysalin.client.R;
import com.cysalin.client.util.CommonUtil;
import com.cysalin.client.util.DisplayOptionsUtil;
import com.cysalin.client.util.PrefsHelper;

class LoginPhoneWatcher implements TextWatcher {
    LoginPhoneWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() != 0) {
            this.activity.clearPhoneLayout.setVisibility(View.VISIBLE);
            this.activity.loginButton.setEnabled(true);
        } else {
            this.activity.clearPhoneLayout.setVisibility(View.INVISIBLE);
            this.activity.loginButton.setEnabled(false);
        }
        // Over 13 characters, which is 11 digits and two spaces, the field reverts to savedPhone,
        // the last formatted value, with the cursor at the end.
        if (s.length() > 13) {
            this.activity.phoneEdit.setText(this.activity.savedPhone);
            Editable etable = this.activity.phoneEdit.getText();
            Selection.setSelection(etable, etable.length());
        } else if ((s != null) && (s.length() != 0)) {
            // Rebuild the number as "xxx xxxx xxxx", dropping spaces outside the separator positions
            StringBuilder str = new StringBuilder();
            for (int i = 0; i < s.length(); i++) {
                if ((i != 3) && (i != 8) && (s.charAt(i) == ' ')) {
                    continue;
                }
                str.append(s.charAt(i));

                if (((str.length() == 4) || (str.length() == 9)) && (str.charAt(str.length() - 1) != ' ')) {
                    str.insert(str.length() - 1, ' ');
                }
            }

            if (!str.toString().equals(s.toString())) {
                // Trace: deleting the 1 at start 4 of "138 1234 5678" leaves "138 234 5678",
                // rebuilt as "138 2345 678"; index starts at 5, str holds a digit at 4 and before
                // is 1, so the cursor drops to 4, where the deletion happened.
                int index = start + 1;
                if ((start < str.length()) && (str.charAt(start) == ' ')) {
                    if (before == 0) {
                        index++;
                    } else {
                        index--;
                    }
                } else if (before == 1) {
                    index--;
                }
                // The nested onTextChanged call sees text that is already formatted and so makes
                // no further change.
                this.activity.phoneEdit.setText(str.toString());

                Editable etable = this.activity.phoneEdit.getText();
                Selection.setSelection(etable, Math.min(index, str.length()));
            }
            this.activity.savedPhone = str.toString();
            this.activity.phone = this.activity.savedPhone.replace(" ", "");
            // Ten digits show the default head image and 11 the cached avatar; shorter numbers
            // leave the current image in place.
            if (this.activity.phone.length() > 9) {
                if (this.activity.phone.length() == 11) {
                    // Show the avatar cached for this phone number
                    final String iconUrl = PrefsHelper.getString(this.activity.context, this.activity.phone, "");
                    if (!CommonUtil.isEmpty(iconUrl))
                        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(iconUrl, this.activity.headImage, DisplayOptionsUtil.defaultOptions());
                } else {
                    this.activity.headImage.setImageResource(R.mipmap.head_bg);
                }
            }
        }
    }

    public void afterTextChanged(Editable s) {
    }

    final LoginActivity activity;
}
