/*
 * Runs when the filter popup closes and re-enables the position, location and order headers,
 * including after PartTimeListFilterClickListener dismisses the popup.
 */
package com.cysalin.client.activity;

import android.widget.PopupWindow;

class PartTimeListDismissListener implements PopupWindow.OnDismissListener {
    final PartTimeListActivity activity;

    PartTimeListDismissListener(PartTimeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.positionView.setEnabled(true);
        activity.locationView.setEnabled(true);
        activity.orderView.setEnabled(true);
    }
}
