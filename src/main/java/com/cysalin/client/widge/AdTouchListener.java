package com.cysalin.client.widge;

import android.view.MotionEvent;
import android.view.View;

class AdTouchListener implements View.OnTouchListener {
    final AdLoopView2 owner;

    AdTouchListener(AdLoopView2 distributeAdViewPager) {
        owner = distributeAdViewPager;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (owner.isAutoScrolling) {
                    owner.userTouching = true;
                    owner.stopAutoScroll();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (owner.userTouching) {
                    owner.startAutoScroll();
                    break;
                }
                break;
        }
        return false;
    }
}
