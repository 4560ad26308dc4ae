/*
 * Caps the identity field on the family info screen at 18 characters and keeps the last accepted
 * text in noteText. Longer input is replaced by that saved text, with the cursor at its end.
 */
package com.cysalin.client.activity;

import android.text.Editable;
import android.text.TextWatcher;

class FamilyNameWatcher implements TextWatcher {

    final FamilyInfoActivity activity;

    FamilyNameWatcher(FamilyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 18){
            activity.identityEdit.setText(activity.noteText);
            activity.identityEdit.setSelection(activity.identityEdit.getText().length());
        }else {
            // Empty text returns early, so clearing the field leaves noteText holding its previous
            // value.
            if (s == null || s.length() == 0) return;
            StringBuilder sb = new StringBuilder();
            for (int i=0; i<s.length(); i++){
                sb.append(s.charAt(i));
            }
            if (!sb.toString().equals(s.toString())){
                int index = start + 1;
                activity.identityEdit.setText(sb.toString());
                activity.identityEdit.setSelection(index);
            }
            activity.noteText = sb.toString();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
