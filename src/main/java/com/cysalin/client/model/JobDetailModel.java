package com.cysalin.client.model;

/**
 * A row of a job's progress trail: time and text.
 */
public class JobDetailModel {

    private String jobTitle;
    private String jobContent;

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public String getJobContent() {
        return jobContent;
    }

    public void setJobContent(String jobContent) {
        this.jobContent = jobContent;
    }
}
