/*
 * Carries one attestation as a Serializable value that can go into an Intent or Bundle. The
 * five-argument constructor sets type, name, score, price text and source; token, message and icon
 * resource arrive only through setters. Type, score and source have no setters, so they stay as
 * constructed.
 */
package com.cysalin.client.model;

import java.io.Serializable;

/**
 * One attestation of the price screen: type, name, state (approveScore: 0 not done, 1 and 2
 * done, 3 failed), the price it adds (approveDate) and texts; also what the price-up view of
 * an attestation screen shows.
 */
public class ApproveInfo implements Serializable {

    private int approveType;
    private String approveName;
    private int approveScore;
    private String approveDate;
    private String approveSource;
    /**
     * Set only through setApproveToken; null otherwise.
     */
    private String approveToken;
    private String approveMessage;
    /**
     * A drawable resource id; 0 until setApproveIconRes is called.
     */
    private int approveIconRes;

    /**
     * Leaves the ints at 0, which reads as not done for the score, and every string null.
     */
    public ApproveInfo() {
    }

    public ApproveInfo(int approveType, String approveName, int approveScore, String approveDate, String approveSource) {
        this.approveType = approveType;
        this.approveName = approveName;
        this.approveScore = approveScore;
        this.approveDate = approveDate;
        this.approveSource = approveSource;
    }

    public int getApproveType() {
        return approveType;
    }

    public String getApproveName() {
        return approveName;
    }

    public void setApproveName(String approveName) {
        this.approveName = approveName;
    }

    public int getApproveScore() {
        return approveScore;
    }

    public String getApproveDate() {
        return approveDate;
    }

    public void setApproveDate(String approveDate) {
        this.approveDate = approveDate;
    }

    public String getApproveSource() {
        return approveSource;
    }

    public String getApproveToken() {
        return approveToken;
    }

    public void setApproveToken(String approveToken) {
        this.approveToken = approveToken;
    }

    public String getApproveMessage() {
        return approveMessage;
    }

    public void setApproveMessage(String approveMessage) {
        this.approveMessage = approveMessage;
    }

    public int getApproveIconRes() {
        return approveIconRes;
    }

    public void setApproveIconRes(int approveIconRes) {
        this.approveIconRes = approveIconRes;
    }
}
