/*
 * Formats the phone number field in AuthCodeActivity into groups of 3, 4 and 4 digits while the
 * user types. It keeps the spaced form in phone and the bare digits in phoneNumber. It also
 * switches the text size, shows the clear icon while there is text, and enables the code button
 * only when eleven characters remain after removing spaces.
 */
package com.cysalin.client.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.cysalin.client.R;

class PhoneNumberTextWatcher implements TextWatcher {

    final AuthCodeActivity activity;

    PhoneNumberTextWatcher(AuthCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.numberInput.setTextColor(activity.getResources().getColor(R.color.typeface_blue));
        if (s.length() == 0) {
            if (activity.numberInput.getTextSize() != 15) {
                activity.numberInput.setTextSize(15);
            }
            activity.authCodeButton.setEnabled(false);
            activity.clearIcon.setVisibility(View.INVISIBLE);
        } else {
            if (activity.numberInput.getTextSize() != 18) {
                activity.numberInput.setTextSize(18);
            }
            activity.clearIcon.setVisibility(View.VISIBLE);
            /* 去空格 */
            String textStr = s.toString().replace(
                    " ", "");
            // For example "138 0013 8000" becomes eleven digits and enables the button.
            if (textStr.length() == 11) {
                activity.authCodeButton.setEnabled(true);
            } else {
                activity.authCodeButton.setEnabled(false);
            }
        }

        // More than 13 characters (11 digits and 2 spaces) puts back the last accepted value; the
        // cursor moves to the end of that value.
        if (s.length() > 13) {
            // setText runs this watcher again on the last accepted 13-character value, which
            // passes through unchanged.
            activity.numberInput.setText(activity.phone);// 截取后的资料要重新回填
            activity.numberInput.setSelection(activity.numberInput.length());
        } else if (s != null && s.length() != 0) {
            // Positions 3 and 8 are copied as they are, since spaces belong there, and other
            // spaces are dropped. When the builder reaches 4 or 9 characters without a trailing
            // space, a space goes before its last character: "1384" becomes "138 4".
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < s.length(); i++) {
                if (i == 3 || i == 8) {
                    builder.append(s.charAt(i));
                } else {
                    if (s.charAt(i) != ' ') {
                        builder.append(s.charAt(i));
                    }
                }
                if (builder.length() == 4 || builder.length() == 9) {
                    if (builder.charAt(builder.length() - 1) != ' ') {
                        builder.insert(builder.length() - 1, ' ');
                    }
                }
            }
            if (!builder.toString().equals(s.toString())) {
                // start+1 is just past the typed character. If a space now sits at start, typing
                // moves the cursor past it and deleting moves it back; typing '4' after "138" puts
                // it at 5, the end of "138 4".
                int index = start + 1;
                if (start < builder.length() && builder.charAt(start) == ' ') {
                    if (before == 0) {
                        index++;
                    } else {
                        index--;
                    }
                } else {
                    if (before == 1) {
                        index--;
                    }
                }
                // setText calls this watcher again; that pass rebuilds the same string, so it
                // makes no further change.
                activity.numberInput.setText(builder.toString());
                activity.numberInput.setSelection(Math.min(index, builder.length()));
            }

            activity.phone = builder.toString();
            activity.phoneNumber = activity.phone.replace(" ", "");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
