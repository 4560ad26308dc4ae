package com.cysalin.client.widge;

class PieChartRefreshListener implements com.a.a.af.b_2 {
    final PieChart chart;

    PieChartRefreshListener(PieChart chart) {
        this.chart = chart;
    }

    @Override
    public void a(com.a.a.af animation) {
        // Redraws the chart on every animation update.
        chart.redraw();
    }
}
