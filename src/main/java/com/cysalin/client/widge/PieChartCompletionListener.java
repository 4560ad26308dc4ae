/*
 * Animator listener that reports to the chart's animation callback when an animation ends; the
 * start, cancel and repeat callbacks do nothing.
 */
package com.cysalin.client.widge;

class PieChartCompletionListener implements com.nineoldandroids.animation.Animator.AnimatorListener {
    final PieChart chart;

    PieChartCompletionListener(PieChart chart) {
        this.chart = chart;
    }

    @Override
    public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
    }

    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
        // The chart's animationCallback must be set before any animation using this listener ends.
        chart.animationCallback.onAnimationFinished();
    }

    @Override
    public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {
    }

    @Override
    public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {
    }
}
