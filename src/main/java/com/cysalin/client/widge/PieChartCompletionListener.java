package com.cysalin.client.widge;

/**
 * Tells the chart's animationCallback when the animation finishes through b; the other callbacks
 * do nothing.
 */
class PieChartCompletionListener implements com.a.a.a_2.a_3 {
    final PieChart chart;

    PieChartCompletionListener(PieChart chart) {
        this.chart = chart;
    }

    @Override
    public void a(com.a.a.a_2 animation) {
    }

    @Override
    public void b(com.a.a.a_2 animation) {
        // animationCallback must be set before the animation reaches this callback.
        chart.animationCallback.onAnimationFinished();
    }

    @Override
    public void c(com.a.a.a_2 animation) {
    }

    @Override
    public void d(com.a.a.a_2 animation) {
    }
}
