package com.cysalin.client.widge;

class RingProgressFillRunnable implements Runnable {
    final RingProgressBar progressBar;

    RingProgressFillRunnable(RingProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public void run() {
        // Adds 6 degrees every 3 ms until sweepAngle is passed, after which no more posts are
        // made and the fill stops.
        progressBar.drawAngle += 6;
        if (progressBar.drawAngle <= progressBar.sweepAngle) {
            progressBar.postInvalidate();
            progressBar.handler.postDelayed(progressBar.progressRunnable, 3L);
        }
    }
}
