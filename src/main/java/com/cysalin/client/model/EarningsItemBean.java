/*
 * Mutable bean for one earnings line; setters fill the fields and getters return them as stored,
 * with no validation.
 */
package com.cysalin.client.model;

/**
 * One earnings line of a month in my earnings.
 */
public class EarningsItemBean {

    /**
     * Amount is an int, so it reads 0 when never set and cannot hold fractional values.
     */
    private int amount;
    private String title;
    private String status;
    private String time;

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
