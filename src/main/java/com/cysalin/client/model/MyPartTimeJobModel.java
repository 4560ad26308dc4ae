/*
 * Mutable bean for one applied part-time job with ten fields, each set and read through its own
 * setter and getter, with values stored exactly as passed.
 */
package com.cysalin.client.model;

/**
 * A part-time job the user applied for.
 */
public class MyPartTimeJobModel {

    private String jobName;
    /**
     * Work time is a display string; no start or end parsing happens here.
     */
    private String workTime;
    private String workAddress;
    /**
     * Salary is text, so it is stored and returned without any numeric conversion.
     */
    private String salary;
    private String contactPerson;
    /**
     * Contact phone is plain text with no format check; it is returned exactly as set.
     */
    private String contactPhone;
    private String jobDesc;
    /**
     * Count as an int; it reads 0 until setJobCount is called.
     */
    private int jobCount;
    /**
     * Date is text, in whatever format the setter was given.
     */
    private String jobDate;
    private String companyName;

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public String getWorkTime() {
        return workTime;
    }

    public void setWorkTime(String workTime) {
        this.workTime = workTime;
    }

    public String getWorkAddress() {
        return workAddress;
    }

    public void setWorkAddress(String workAddress) {
        this.workAddress = workAddress;
    }

    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public String getContactPerson() {
        return contactPerson;
    }

    public void setContactPerson(String contactPerson) {
        this.contactPerson = contactPerson;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getJobDesc() {
        return jobDesc;
    }

    public void setJobDesc(String jobDesc) {
        this.jobDesc = jobDesc;
    }

    public int getJobCount() {
        return jobCount;
    }

    public void setJobCount(int jobCount) {
        this.jobCount = jobCount;
    }

    public String getJobDate() {
        return jobDate;
    }

    public void setJobDate(String jobDate) {
        this.jobDate = jobDate;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }
}
