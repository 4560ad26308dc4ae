/*
 * Advances the ring's draw angle by 12 every 6 ms until it passes 361. It then resets the angle to
 * -1, marks the bar as animating and posts the progress runnable.
 */
package com.cysalin.client.widge;

class RingProgressSweepRunnable implements Runnable {
    final RingProgressBar progressBar;

    RingProgressSweepRunnable(RingProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public void run() {
        progressBar.drawAngle += 12;
        if (progressBar.drawAngle <= 361) {
            progressBar.postInvalidate();
            progressBar.handler.postDelayed(progressBar.sweepRunnable, 6L);
        } else {
            progressBar.drawAngle = -1;
            progressBar.isAnimating = true;
            progressBar.handler.post(progressBar.progressRunnable);
        }
    }
}
