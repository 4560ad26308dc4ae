/*
 * Keeps the confirm button in step with a toggle: btnSure is enabled while the toggle reports
 * prepared and disabled otherwise.
 */
package com.cysalin.client.activity;

import com.cysalin.client.callback.OnToggleListener;

class UCridetEnabledListener implements OnToggleListener {

    final UCridetActivity activity;

    UCridetEnabledListener(UCridetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onToggle(boolean prepared) {
        if (prepared) {
            activity.btnSure.setEnabled(true);
        } else {
            activity.btnSure.setEnabled(false);
        }
    }
}
