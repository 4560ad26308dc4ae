/*
 * Click handler that dismisses whichever popup SchoolRollNewActivity currently holds in
 * popupWindow.
 */
package com.cysalin.client.activity;

import android.view.View;

class SchoolRollNewCloseListener3 implements View.OnClickListener {
    final SchoolRollNewActivity activity;

    SchoolRollNewCloseListener3(SchoolRollNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
    }
}
