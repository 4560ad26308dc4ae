/*
 * Holds one card's data, filled either by the four-argument constructor or field by field through
 * setters. The constructor does not set brandName or brandId, which stay null and 0 until their
 * setters run.
 */
package com.cysalin.client.model;

/**
 * A wealth product card of the wealth home page.
 */
public class CreditBrandModel {

    private String brandName;
    private String brandLogo;
    private String brandUrl;
    private String brandDesc;
    private String brandRemark;
    /**
     * An int id, 0 until setBrandId is called; 0 cannot be told apart from an unset id.
     */
    private int brandId;

    /**
     * Leaves every field unset, for filling through setters.
     */
    public CreditBrandModel() {
    }

    /**
     * Argument order is logo, URL, description, remark; all four are Strings, so a swapped pair
     * compiles unnoticed.
     */
    public CreditBrandModel(String brandLogo, String brandUrl, String brandDesc, String brandRemark) {
        this.brandLogo = brandLogo;
        this.brandUrl = brandUrl;
        this.brandDesc = brandDesc;
        this.brandRemark = brandRemark;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getBrandLogo() {
        return brandLogo;
    }

    public void setBrandLogo(String brandLogo) {
        this.brandLogo = brandLogo;
    }

    public String getBrandUrl() {
        return brandUrl;
    }

    public void setBrandUrl(String brandUrl) {
        this.brandUrl = brandUrl;
    }

    public String getBrandDesc() {
        return brandDesc;
    }

    public void setBrandDesc(String brandDesc) {
        this.brandDesc = brandDesc;
    }

    public String getBrandRemark() {
        return brandRemark;
    }

    public void setBrandRemark(String brandRemark) {
        this.brandRemark = brandRemark;
    }

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }
}
