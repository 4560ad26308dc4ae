/*
 * Watches the father's phone field on the linkman screen and formats the number in 3-4-4 digit
 * groups. The confirm button is enabled only when both name fields and the mother's phone are
 * filled and the typed number differs from serverLinkPhone. The accepted text is kept in
 * fatherPhoneDraft and its digits in linkPhone, and any non-empty change sets isPending.
 */
package com.cysalin.client.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.cysalin.client.util.CommonUtil;

class LinkmanTextWatcher implements TextWatcher {

    final LinkmanAttestationActivity activity;

    LinkmanTextWatcher(LinkmanAttestationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() != 0) {
            activity.isPending = true;
            // Spaces are stripped before comparing with serverLinkPhone, so "138 1234 5678"
            // matches a stored "13812345678" and keeps the button disabled.
            if (CommonUtil.isEmpty(activity.fatherNameEt.getText().toString()) || CommonUtil.isEmpty(activity.matherNameEt.getText().toString()) || CommonUtil.isEmpty(activity.matherPhoneEt.getText().toString()) || s.toString().replace(" ", "").equals(activity.serverLinkPhone)) {
                activity.sureButton.setEnabled(false);
            } else {
                activity.sureButton.setEnabled(true);
            }
            // The text size is 18 with content and 15 when empty, and is set only when it differs
            // from the current size.
            if (activity.fatherPhoneEt.getTextSize() != 18f) activity.fatherPhoneEt.setTextSize(18f);
        } else {
            if (activity.fatherPhoneEt.getTextSize() != 15f) activity.fatherPhoneEt.setTextSize(15f);
            activity.sureButton.setEnabled(false);
        }

        // Past 13 characters, the full length of the 3-4-4 form, the last accepted draft is
        // restored with the cursor at its end.
        if (s.length() > 13) {
            activity.fatherPhoneEt.setText(activity.fatherPhoneDraft);
            activity.fatherPhoneEt.setSelection(activity.fatherPhoneEt.getText().length());
        } else {
            // Empty text returns here after the button was disabled above, so fatherPhoneDraft and
            // linkPhone keep their previous values.
            if (s == null || s.length() == 0) return;
            StringBuilder sb = new StringBuilder();
            // Spaces are kept only at indexes 3 and 8, and a space is inserted before each 4th and
            // 9th character that lacks one. For example, typing "1381" gives "138 1".
            for (int i = 0; i < s.length(); i++) {
                if (i != 3 && i != 8 && s.charAt(i) == ' ') {
                    continue;
                }

                sb.append(s.charAt(i));
                if ((sb.length() == 4 || sb.length() == 9) && sb.charAt(sb.length() - 1) != ' ') {
                    sb.insert(sb.length() - 1, ' ');
                }
            }
            if (!sb.toString().equals(s.toString())) {
                // The cursor lands just after the edit, stepping over a space at the edit start
                // when typing or back before it when deleting; a one-character delete elsewhere
                // moves it back one. For example, typing "1" after "138" gives start 3, and index
                // 4 steps to 5, right after the new digit.
                int index = start + 1;
                if (start < sb.length() && sb.charAt(start) == ' ') {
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
                // setText re-runs this watcher, which finds the text already formatted and stops;
                // the enable check above runs again on that pass.
                activity.fatherPhoneEt.setText(sb.toString());
                activity.fatherPhoneEt.setSelection(Math.min(index, sb.length()));
            }
            activity.fatherPhoneDraft = sb.toString();
            activity.linkPhone = activity.fatherPhoneDraft.replace(" ", "");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
