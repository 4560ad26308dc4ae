/*
 * Mutable bean for one month of earnings: the totals as text plus the month's lines as a list of
 * EarningsItemBean.
 */
package com.cysalin.client.model;

import java.util.ArrayList;

/**
 * A month of my earnings with its lines.
 */
public class MyEarningsBean {

    private String totalEarnings;
    private String monthEarnings;
    /**
     * The setter stores the list reference itself, so later changes to that list show through the
     * getter; it is null until set.
     */
    private ArrayList<EarningsItemBean> earningsItems;

    public String getTotalEarnings() {
        return totalEarnings;
    }

    public void setTotalEarnings(String totalEarnings) {
        this.totalEarnings = totalEarnings;
    }

    public String getMonthEarnings() {
        return monthEarnings;
    }

    public void setMonthEarnings(String monthEarnings) {
        this.monthEarnings = monthEarnings;
    }

    public ArrayList<EarningsItemBean> getEarningsItems() {
        return earningsItems;
    }

    public void setEarningsItems(ArrayList<EarningsItemBean> earningsItems) {
        this.earningsItems = earningsItems;
    }
}
