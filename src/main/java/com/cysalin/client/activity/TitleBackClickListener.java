/*
 * Closes the activity on any click of the view it is attached to.
 */
package com.cysalin.client.activity;

import android.view.View;

class TitleBackClickListener implements View.OnClickListener {
    final XueDaiBaoActivity activity;

    TitleBackClickListener(final XueDaiBaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
