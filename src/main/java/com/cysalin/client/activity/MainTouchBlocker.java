/*
 * Touch listener that consumes every touch by returning true, so the attached view's own touch
 * handling never runs.
 */
package com.cysalin.client.activity;

import android.view.MotionEvent;
import android.view.View;

class MainTouchBlocker implements View.OnTouchListener {
    MainTouchBlocker(MainNewActivity mainNewActivity) {
        this.activity = mainNewActivity;
    }

    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    final MainNewActivity activity;
}
