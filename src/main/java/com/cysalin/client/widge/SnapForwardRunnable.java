/*
 * Snaps a stopped wheel forward to the next row boundary. It scrolls to initialY minus remainder
 * plus one itemHeight, sets selectedIndex to offset plus index plus one, then calls
 * notifySelected.
 */
package com.cysalin.client.widge;

class SnapForwardRunnable implements Runnable {
    final int index;
    final ScrollSnapRunnable owner;
    final int remainder;

    SnapForwardRunnable(ScrollSnapRunnable scrollSnapRunnable, int i, int i2) {
        this.owner = scrollSnapRunnable;
        this.remainder = i;
        this.index = i2;
    }

    public void run() {
        this.owner.wheel.smoothScrollTo(0, (this.owner.wheel.initialY - this.remainder) + this.owner.wheel.itemHeight);
        this.owner.wheel.selectedIndex = (this.owner.wheel.offset + this.index) + 1;
        this.owner.wheel.notifySelected();
    }
}
