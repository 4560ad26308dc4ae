package com.cysalin.client.widge;

class PieChartUpdateListener implements com.a.a.af.b_2 {
    final PieChart chart;

    PieChartUpdateListener(PieChart chart) {
        this.chart = chart;
    }

    @Override
    public void a(com.a.a.af animation) {
        // Stores the animation's current value in the chart before the chart applies it.
        chart.animatedValue = animation.A();
        chart.applyAnimatedValue();
    }
}
