/*
 * Mutable bean for one repayment instalment; its three String fields are stored as given and null
 * until set.
 */
package com.cysalin.client.model;

/**
 * One instalment of a loan's repayment plan.
 */
public class RefundPlanBean {

    private String planStatus;
    /**
     * Amount is text, so any totalling across instalments needs parsing first.
     */
    private String refundAmount;
    private String planDate;

    public String getPlanStatus() {
        return planStatus;
    }

    public void setPlanStatus(String planStatus) {
        this.planStatus = planStatus;
    }

    public void setRefundAmount(String refundAmount) {
        this.refundAmount = refundAmount;
    }

    public String getPlanDate() {
        return planDate;
    }

    public void setPlanDate(String planDate) {
        this.planDate = planDate;
    }
}
