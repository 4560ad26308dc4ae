/*
 * Immutable value for one bill line: the constructor sets all four fields and only getters follow,
 * so a changed line needs a new instance.
 */
package com.cysalin.client.model;

/**
 * One line of a bill group: period, date, principal and interest.
 */
public class EachBillModel {

    private String billDate;
    /**
     * Amount is text, so no rounding or arithmetic happens here.
     */
    private String billAmount;
    private String billType;
    private String billRemark;

    public EachBillModel(String billDate, String billAmount, String billType, String billRemark) {
        this.billDate = billDate;
        this.billAmount = billAmount;
        this.billType = billType;
        this.billRemark = billRemark;
    }

    public String getBillDate() {
        return billDate;
    }

    public String getBillAmount() {
        return billAmount;
    }

    public String getBillType() {
        return billType;
    }

    public String getBillRemark() {
        return billRemark;
    }
}
