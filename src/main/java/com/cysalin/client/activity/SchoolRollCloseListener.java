/*
 * Click handler that closes the popup currently held in SchoolRollActivity's popupWindow field.
 */
package com.cysalin.client.activity;

import android.view.View;

class SchoolRollCloseListener implements View.OnClickListener {
    final SchoolRollActivity activity;

    SchoolRollCloseListener(SchoolRollActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
    }
}
