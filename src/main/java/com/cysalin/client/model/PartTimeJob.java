/*
 * Mutable bean for one collected part-time job with six String fields, each with a getter and
 * setter and no validation.
 */
package com.cysalin.client.model;

/**
 * A collected part-time job.
 */
public class PartTimeJob {

    /**
     * Record id is text and null until set.
     */
    private String jobRecordId;
    private String jobName;
    private String jobLocation;
    /**
     * Amount and unit are kept in two fields; a full salary string needs both joined, and setting
     * one leaves the other unchanged.
     */
    private String jobSalaryAmount;
    private String jobSalaryUnit;
    /**
     * Icon is a String rather than image data.
     */
    private String icon;

    public String getJobRecordId() {
        return jobRecordId;
    }

    public void setJobRecordId(String jobRecordId) {
        this.jobRecordId = jobRecordId;
    }

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public String getJobLocation() {
        return jobLocation;
    }

    public void setJobLocation(String jobLocation) {
        this.jobLocation = jobLocation;
    }

    public String getJobSalaryAmount() {
        return jobSalaryAmount;
    }

    public void setJobSalaryAmount(String jobSalaryAmount) {
        this.jobSalaryAmount = jobSalaryAmount;
    }

    public String getJobSalaryUnit() {
        return jobSalaryUnit;
    }

    public void setJobSalaryUnit(String jobSalaryUnit) {
        this.jobSalaryUnit = jobSalaryUnit;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
