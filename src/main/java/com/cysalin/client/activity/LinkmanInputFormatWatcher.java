/*
 * Formats the linkman phone field matherPhoneEt as 3-4-4 digit groups while the user types, and
 * keeps the confirm button in step with the form. Every non-empty change marks the form pending
 * and uses text size 18; empty text uses 15 and disables the button. The formatted text is kept in
 * fatherNameDraft and its digits in linkPhone2.
 */
package com.cysalin.client.activity;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;

class LinkmanInputFormatWatcher
        implements TextWatcher {
    LinkmanInputFormatWatcher(LinkmanAttestationActivity activity) {
        this.activity = activity;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() != 0) {
            activity.isPending = true;
            // Enabling needs fatherNameEt, fatherPhoneEt and matherNameEt filled and the digits,
            // spaces removed, to differ from serverLinkPhone2, so an unchanged number keeps the
            // button off.
            if ((!com.cysalin.client.util.CommonUtil.isEmpty(activity.fatherNameEt.getText().toString())) && (!com.cysalin.client.util.CommonUtil.isEmpty(activity.fatherPhoneEt.getText().toString())) && (!com.cysalin.client.util.CommonUtil.isEmpty(activity.matherNameEt.getText().toString())) && (!s.toString().replace(" ", "").equals(activity.serverLinkPhone2))) {
                activity.sureButton.setEnabled(true);
            } else {
                activity.sureButton.setEnabled(false);
            }
            if (activity.matherPhoneEt.getTextSize() != 18.0F) {
                activity.matherPhoneEt.setTextSize(18.0F);
            }
        } else {
            if (activity.matherPhoneEt.getTextSize() != 15.0F) {
                activity.matherPhoneEt.setTextSize(15.0F);
            }
            activity.sureButton.setEnabled(false);
        }
        // 13 is 11 digits plus two separators; longer text, such as a paste, is replaced by the
        // last accepted value in fatherNameDraft.
        if (s.length() > 13) {
            activity.matherPhoneEt.setText(activity.fatherNameDraft);
            Editable etable = activity.matherPhoneEt.getText();
            Selection.setSelection(etable, Math.min(13, etable.length()));
        } else if ((s != null) && (s.length() != 0)) {
            // Rebuild the number as "xxx xxxx xxxx", dropping spaces outside the separator positions
            StringBuilder str = new StringBuilder();
            for (int i = 0; i < s.length(); i++) {
                if ((i != 3) && (i != 8) && (s.charAt(i) == ' ')) {
                    continue;
                }
                str.append(s.charAt(i));

                // After the 4th or 9th character is appended a space is inserted before it, e.g.
                // "1381" becomes "138 1".
                if (((str.length() == 4) || (str.length() == 9)) && (str.charAt(str.length() - 1) != ' ')) {
                    str.insert(str.length() - 1, ' ');
                }
            }

            if (!str.toString().equals(s.toString())) {
                // Trace: typing 5 at start 8 of "138 1234" gives "138 1234 5"; index starts at 9,
                // a space now sits at 8 and before is 0, so it moves to 10, after the 5.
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
                // setText re-enters this watcher; the text is then already formatted, so the
                // equality check ends the recursion.
                activity.matherPhoneEt.setText(str.toString());

                Editable etable = activity.matherPhoneEt.getText();
                Selection.setSelection(etable, Math.min(index, etable.length()));
            }
            activity.fatherNameDraft = str.toString();
            activity.linkPhone2 = activity.fatherNameDraft.replace(" ", "");
        }
    }

    public void afterTextChanged(Editable s) {
    }

    final LinkmanAttestationActivity activity;
}
