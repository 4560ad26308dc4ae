/*
 * Closes SchoolRollActivity with result code 0, Activity.RESULT_CANCELED, and an intent carrying
 * the extra "11" set to "11".
 */
package com.cysalin.client.activity;

import android.content.Intent;
import android.view.View;

class SchoolRollCancelListener implements View.OnClickListener {
    final SchoolRollActivity activity;

    SchoolRollCancelListener(SchoolRollActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent cancel = new Intent();
        cancel.putExtra("11", "11");
        activity.setResult(0, cancel);
        activity.finish();
    }
}
