/*
 * Dismisses the share popup when a touch is released above the top edge of the pop_layout panel,
 * and consumes every touch.
 */
package com.cysalin.client.widge;

import android.view.MotionEvent;
import android.view.View;

import com.cysalin.client.R;

class SharePopupTouchListener implements View.OnTouchListener {
    final SharePopupWindow popup;

    SharePopupTouchListener(SharePopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        int height = popup.contentView.findViewById(R.id.pop_layout).getTop();
        int y=(int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // For example, with the panel top at 400 and a release at y 120, the popup closes.
            if (y < height) {
                popup.dismiss();
            }
        }
        return true;
    }
}
