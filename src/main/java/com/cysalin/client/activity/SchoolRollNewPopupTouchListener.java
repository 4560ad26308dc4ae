/*
 * Touch listener that returns false, so it never consumes an event and the view handles each touch
 * as usual.
 */
package com.cysalin.client.activity;

import android.view.MotionEvent;
import android.view.View;

class SchoolRollNewPopupTouchListener implements View.OnTouchListener {
    final SchoolRollNewActivity activity;

    SchoolRollNewPopupTouchListener(SchoolRollNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
