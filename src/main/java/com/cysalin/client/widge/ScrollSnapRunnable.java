/*
 * Polls a wheel's scroll position until it stops changing, then snaps to the nearest row and
 * reports the selection through notifySelected.
 */
package com.cysalin.client.widge;

class ScrollSnapRunnable implements Runnable {
    final MyWheelView wheel;

    ScrollSnapRunnable(MyWheelView wheelView) {
        this.wheel = wheelView;
    }

    @Override
    public void run() {
        int y = wheel.getScrollY();
        // scrolling has stopped: snap to the nearest item
        if (wheel.initialY - y == 0) {
            int remainder = wheel.initialY % wheel.itemHeight;
            int divided = wheel.initialY / wheel.itemHeight;
            if (remainder == 0) {
                wheel.selectedIndex = wheel.offset + divided;
                wheel.notifySelected();
            } else if (remainder > wheel.itemHeight / 2) {
                wheel.post(new SnapForwardRunnable(this, remainder, divided));
            } else {
                wheel.post(new SnapBackRunnable(this, remainder, divided));
            }
        } else {
            // While the wheel is still moving, the new position is recorded and the check runs
            // again after checkDelay.
            wheel.initialY = wheel.getScrollY();
            wheel.postDelayed(wheel.scrollerTask, wheel.checkDelay);
        }
    }

}
