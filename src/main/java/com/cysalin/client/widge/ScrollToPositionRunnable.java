/*
 * Smoothly scrolls a wheel to position times itemHeight; for example, position 3 with itemHeight
 * 40 scrolls to y 120.
 */
package com.cysalin.client.widge;

class ScrollToPositionRunnable implements Runnable {
    final MyWheelView wheel;
    final int position;

    ScrollToPositionRunnable(MyWheelView wheelView, int pos) {
        this.wheel = wheelView;
        this.position = pos;
    }

    public void run() {
        this.wheel.smoothScrollTo(0, this.position * this.wheel.itemHeight);
    }
}
