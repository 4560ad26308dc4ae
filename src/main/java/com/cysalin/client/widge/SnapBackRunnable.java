/*
 * Snaps a stopped wheel back to the row boundary above where it came to rest. It scrolls to
 * initialY minus remainder, sets selectedIndex to offset plus index, then calls notifySelected.
 */
package com.cysalin.client.widge;

class SnapBackRunnable implements Runnable {
    final ScrollSnapRunnable owner;
    final int index;
    final int remainder;

    SnapBackRunnable(ScrollSnapRunnable host, int i, int i2) {
        this.owner = host;
        this.remainder = i;
        this.index = i2;
    }

    public void run() {
        this.owner.wheel.smoothScrollTo(0, this.owner.wheel.initialY - this.remainder);
        this.owner.wheel.selectedIndex = this.owner.wheel.offset + this.index;
        this.owner.wheel.notifySelected();
    }

}
