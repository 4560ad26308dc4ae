/*
 * Mutable bean for one loan product; setters fill it field by field, and the limit, term string
 * and rate can be read back.
 */
package com.cysalin.client.model;

/**
 * A loan product: amount limit, terms (comma separated), rate, fee and documents.
 */
public class LoanModel {

    private String id;
    private String titleOther;
    private String bannerUrl;
    /**
     * Limit as a double, so it reads 0.0 when unset and decimal amounts may carry binary rounding
     * error.
     */
    private double maxBuy;
    /**
     * Kept as one unsplit string; callers split it themselves to get the individual term options.
     */
    private String term;
    /**
     * Rate as a double, 0.0 until setRate is called.
     */
    private double rate;
    private double fee;
    private String approvalDoc;
    private String protocolUrl;

    public void setId(String id) {
        this.id = id;
    }

    public void setTitleOther(String titleOther) {
        this.titleOther = titleOther;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public double getMaxBuy() {
        return maxBuy;
    }

    public void setMaxBuy(double maxBuy) {
        this.maxBuy = maxBuy;
    }

    public String getTerm() {
        return term;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public void setFee(double fee) {
        this.fee = fee;
    }

    public void setApprovalDoc(String approvalDoc) {
        this.approvalDoc = approvalDoc;
    }

    public void setProtocolUrl(String protocolUrl) {
        this.protocolUrl = protocolUrl;
    }
}
