/*
 * Mutable bean for one endorsed product with eight String fields; setters fill every field, and
 * getters read back title, icon, product name, price and payback.
 */
package com.cysalin.client.model;

/**
 * A product the user endorses.
 */
public class MyEndorsementModel {

    private String title;
    private String iconUrl;
    private String remark;
    /**
     * Product code and product name are set separately; neither setter touches the other field.
     */
    private String productCode;
    private String productName;  // the product id
    private String amount;
    /**
     * Price and payback are text, so any sums or comparisons need parsing by the caller.
     */
    private String price;
    private String payback;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPayback() {
        return payback;
    }

    public void setPayback(String payback) {
        this.payback = payback;
    }
}
