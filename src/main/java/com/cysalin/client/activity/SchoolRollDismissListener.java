/*
 * Click handler that closes SchoolRollActivity's current popup without changing any form value.
 */
package com.cysalin.client.activity;

import android.view.View;

class SchoolRollDismissListener implements View.OnClickListener {
    final SchoolRollActivity activity;

    SchoolRollDismissListener(SchoolRollActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
    }
}
