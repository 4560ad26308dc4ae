package com.cysalin.client.widge;

class PieChartResetListener implements com.a.a.a_2.a_3 {
    final PieChart chart;

    PieChartResetListener(PieChart chart) {
        this.chart = chart;
    }

    @Override
    public void a(com.a.a.a_2 animation) {
    }

    /**
     * Only this callback is handled; it marks the chart as no longer animating.
     */
    @Override
    public void b(com.a.a.a_2 animation) {
        chart.animating = false;
    }

    @Override
    public void c(com.a.a.a_2 animation) {
    }

    @Override
    public void d(com.a.a.a_2 animation) {
    }
}
