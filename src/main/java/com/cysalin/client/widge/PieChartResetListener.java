/*
 * Animator listener that clears the chart's animating flag once an animation ends, so the chart
 * stops treating itself as animating; the other three callbacks do nothing.
 */
package com.cysalin.client.widge;

class PieChartResetListener implements com.nineoldandroids.animation.Animator.AnimatorListener {
    final PieChart chart;

    PieChartResetListener(PieChart chart) {
        this.chart = chart;
    }

    @Override
    public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
    }

    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
        chart.animating = false;
    }

    @Override
    public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {
    }

    @Override
    public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {
    }
}
