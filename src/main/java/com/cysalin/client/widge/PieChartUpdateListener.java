/*
 * On every animation frame, copies the animator's elapsed fraction, from 0 to 1, into the chart
 * and has the chart apply it.
 */
package com.cysalin.client.widge;

class PieChartUpdateListener implements com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener {
    final PieChart chart;

    PieChartUpdateListener(PieChart chart) {
        this.chart = chart;
    }

    @Override
    public void onAnimationUpdate(com.nineoldandroids.animation.ValueAnimator animation) {
        chart.animatedValue = animation.getAnimatedFraction();
        chart.applyAnimatedValue();
    }
}
