/*
 * Mutable bean for one listed part-time job: fourteen fields, mostly text, filled one by one
 * through setters, with the three int fields reading 0 until set.
 */
package com.cysalin.client.model;

/**
 * A part-time job of the job lists.
 */
public class PartTimeJobModel {

    private String imageUrl;  // the job record id
    /**
     * Company icon is a separate field from imageUrl; setting one leaves the other untouched.
     */
    private String companyIcon;
    private String jobName;
    private String workAddress;
    private String workStartTime;
    /**
     * workDays is text while workingDays is an int; the two are set independently and nothing
     * keeps them in step.
     */
    private String workDays;
    /**
     * Apply count is an int, 0 until setApplyCount is called.
     */
    private int applyCount;
    /**
     * Money and payUnit are separate text fields, so a full pay figure needs both read together.
     */
    private String money;
    private String subTime;
    private String payUnit;
    private int workingDays;
    private String endDate;
    private String updateDate;
    /**
     * Join state is an int code, 0 by default; this class gives its values no meaning, so callers
     * decide what each number stands for.
     */
    private int isJoin;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getCompanyIcon() {
        return companyIcon;
    }

    public void setCompanyIcon(String companyIcon) {
        this.companyIcon = companyIcon;
    }

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public String getWorkAddress() {
        return workAddress;
    }

    public void setWorkAddress(String workAddress) {
        this.workAddress = workAddress;
    }

    public String getWorkStartTime() {
        return workStartTime;
    }

    public void setWorkStartTime(String workStartTime) {
        this.workStartTime = workStartTime;
    }

    public String getWorkDays() {
        return workDays;
    }

    public void setWorkDays(String workDays) {
        this.workDays = workDays;
    }

    public int getApplyCount() {
        return applyCount;
    }

    public void setApplyCount(int applyCount) {
        this.applyCount = applyCount;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getSubTime() {
        return subTime;
    }

    public void setSubTime(String subTime) {
        this.subTime = subTime;
    }

    public String getPayUnit() {
        return payUnit;
    }

    public void setPayUnit(String payUnit) {
        this.payUnit = payUnit;
    }

    public void setWorkingDays(int workingDays) {
        this.workingDays = workingDays;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public int getIsJoin() {
        return isJoin;
    }

    public void setIsJoin(int isJoin) {
        this.isJoin = isJoin;
    }
}
