package com.cysalin.client.widge;

class RingProgressFillRunnable implements Runnable {
    final RingProgressBar progressBar;

    RingProgressFillRunnable(RingProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public void run() {
        // Adds 6 degrees every 3 ms until targetAngle is passed, after which no more posts are
        // made and the fill stops.
        progressBar.currentAngle += 6;
        if (progressBar.currentAngle <= progressBar.targetAngle) {
            progressBar.postInvalidate();
            progressBar.handler.postDelayed(progressBar.fillRunnable, 3L);
        }
    }
}
