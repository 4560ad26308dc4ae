/*
 * Mutable bean for one returned-money instalment; four String fields, each with a getter and
 * setter, stored exactly as passed.
 */
package com.cysalin.client.model;

/**
 * One instalment of an investment's returned-money plan.
 */
public class ReturnedMoneyModel {

    /**
     * Amount is text, so sums across instalments need parsing by the caller.
     */
    private String returnAmount;
    private String returnDate;
    /**
     * Status is free text with no allowed values defined here.
     */
    private String returnStatus;
    private String returnRemark;

    public String getReturnAmount() {
        return returnAmount;
    }

    public void setReturnAmount(String returnAmount) {
        this.returnAmount = returnAmount;
    }

    public String getReturnDate() {
        return returnDate;
    }

    public void setReturnDate(String returnDate) {
        this.returnDate = returnDate;
    }

    public String getReturnStatus() {
        return returnStatus;
    }

    public void setReturnStatus(String returnStatus) {
        this.returnStatus = returnStatus;
    }

    public String getReturnRemark() {
        return returnRemark;
    }

    public void setReturnRemark(String returnRemark) {
        this.returnRemark = returnRemark;
    }
}
