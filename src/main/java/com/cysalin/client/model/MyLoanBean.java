/*
 * Mutable bean for one user loan: nine String fields filled by setters, with getters for id,
 * title, money, status text and date.
 */
package com.cysalin.client.model;

/**
 * A loan of the user in my loans.
 */
public class MyLoanBean {

    private String id;
    private String title;
    /**
     * Money is text, so callers parse it before any arithmetic.
     */
    private String money;
    private String payAmount;
    /**
     * Status text and status code are separate fields; setting one does not update the other, so
     * they agree only when both are set together.
     */
    private String statusText;
    private String statusCode;
    private String date;
    private String endDate;
    /**
     * Stored as given and null when never set.
     */
    private String nonapproveReason;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setNonapproveReason(String nonapproveReason) {
        this.nonapproveReason = nonapproveReason;
    }
}
