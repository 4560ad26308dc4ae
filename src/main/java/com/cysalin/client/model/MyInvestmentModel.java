/*
 * Mutable bean for one user investment; setters store values as given and getters return them
 * unchanged, null or 0 until set.
 */
package com.cysalin.client.model;

/**
 * An investment of the user.
 */
public class MyInvestmentModel {

    private String projectCode;
    private String status;
    /**
     * Date is kept as text, in whatever format the setter received.
     */
    private String investDate;
    /**
     * Amount is an int, so whole units only; a value above Integer.MAX_VALUE cannot be held.
     */
    private int investAmount;
    private String projectName;

    public String getProjectCode() {
        return projectCode;
    }

    public void setProjectCode(String projectCode) {
        this.projectCode = projectCode;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getInvestDate() {
        return investDate;
    }

    public void setInvestDate(String investDate) {
        this.investDate = investDate;
    }

    public int getInvestAmount() {
        return investAmount;
    }

    public void setInvestAmount(int investAmount) {
        this.investAmount = investAmount;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }
}
