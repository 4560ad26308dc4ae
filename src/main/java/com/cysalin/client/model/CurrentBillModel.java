/*
 * Holds one bill row as six strings set through setters; orderNo, status and amount can be written
 * but have no getters here, so only type, remark and date are read back.
 */
package com.cysalin.client.model;

/**
 * One row of the current-bill list.
 */
public class CurrentBillModel {

    private String type;
    private String orderNo;
    private String remark;
    private String date;
    private String status;
    /**
     * Kept as text, so no number formatting or rounding happens here.
     */
    private String amount;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
