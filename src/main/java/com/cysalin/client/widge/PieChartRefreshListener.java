/*
 * Animator update listener that redraws the chart on every animation frame and keeps no state of
 * its own.
 */
package com.cysalin.client.widge;

class PieChartRefreshListener implements com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener {
    final PieChart chart;

    PieChartRefreshListener(PieChart chart) {
        this.chart = chart;
    }

    @Override
    public void onAnimationUpdate(com.nineoldandroids.animation.ValueAnimator animation) {
        chart.redraw();
    }
}
