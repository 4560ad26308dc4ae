/*
 * Formats a phone number as it is typed into the family info screen's phone field, grouping digits
 * 3-4-4 with spaces and capping the text at 13 characters. The accepted formatted text is kept in
 * areaText, and the same text without spaces is kept in linkPhone.
 */
package com.cysalin.client.activity;

import android.text.Editable;
import android.text.TextWatcher;

class FamilyCertNumberWatcher implements TextWatcher {

    final FamilyInfoActivity activity;

    FamilyCertNumberWatcher(FamilyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Past 13 characters, the full length of the 3-4-4 form, the last accepted text is
        // restored from areaText with the cursor at its end.
        if (s.length() > 13) {
            activity.phoneEdit.setText(activity.areaText);
            activity.phoneEdit.setSelection(activity.phoneEdit.getText().length());
        }else {
            if (s==null || s.length() == 0) return;
            StringBuilder sb = new StringBuilder();
            // Spaces are kept only at indexes 3 and 8, and a space is inserted before each 4th and
            // 9th character that lacks one. For example, "13812345678" becomes "138 1234 5678".
            for (int i=0; i<s.length(); i++){
                if (i!=3 && i!=8 && s.charAt(i)==' ') {
                    continue;
                }

                sb.append(s.charAt(i));
                if ((sb.length()==4 || sb.length()==9) && sb.charAt(sb.length() - 1)!=' '){
                    sb.insert(sb.length()-1, ' ');
                }
            }
            if (!sb.toString().equals(s.toString())){
                // The cursor goes just past the edit. If a space now sits at the edit start, it
                // steps forward over the space when typing or back when deleting; a one-character
                // delete elsewhere moves it back one. Setting the text re-enters this watcher,
                // which then finds the text already formatted and stops.
                int index = start + 1;
                if (start < sb.length() && sb.charAt(start) == ' '){
                    if (before == 0){
                        index++;
                    }else {
                        index--;
                    }
                }else {
                    if (before == 1){
                        index--;
                    }
                }
                activity.phoneEdit.setText(sb.toString());
                activity.phoneEdit.setSelection(Math.min(index, sb.length()));
            }
            activity.areaText = sb.toString();
            activity.linkPhone = activity.areaText.replace(" ", "");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
