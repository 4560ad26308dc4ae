package com.cysalin.client.activity;

import android.view.View;

/**
 * Click listener for MarginActivity whose onClick takes no action, so a tap on an attached view
 * does nothing.
 */
class MarginClickListener implements View.OnClickListener {
    MarginClickListener(MarginActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {

    }

    final com.cysalin.client.activity.MarginActivity activity;
}
