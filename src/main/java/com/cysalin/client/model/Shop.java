/*
 * Mutable holder for the text details of one shop entry, set field by field through its setters
 * and read back through its getters. Every field starts null, so a getter returns null until the
 * matching setter has run. Setters store the reference they get with no checks, so null and empty
 * strings pass through unchanged.
 */
package com.cysalin.client.model;

/**
 * A product or shop item of the shop and endorsement lists.
 */
public class Shop {

    /**
     * All twelve fields are plain strings, including phone, zip and licence, so no number parsing
     * or format check happens in this class.
     */
    private String shopName;
    private String shopAddress;
    private String shopPhone;
    private String shopOwner;
    private String shopLicense;
    private String shopCategory;
    private String shopLogo;
    private String shopDesc;
    private String shopStatus;
    private String shopRegion;
    private String shopZip;
    private String shopCity;

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public void setShopAddress(String shopAddress) {
        this.shopAddress = shopAddress;
    }

    public String getShopPhone() {
        return shopPhone;
    }

    public void setShopPhone(String shopPhone) {
        this.shopPhone = shopPhone;
    }

    public String getShopOwner() {
        return shopOwner;
    }

    public void setShopOwner(String shopOwner) {
        this.shopOwner = shopOwner;
    }

    public String getShopLicense() {
        return shopLicense;
    }

    public void setShopLicense(String shopLicense) {
        this.shopLicense = shopLicense;
    }

    public String getShopCategory() {
        return shopCategory;
    }

    public void setShopCategory(String shopCategory) {
        this.shopCategory = shopCategory;
    }

    public void setShopLogo(String shopLogo) {
        this.shopLogo = shopLogo;
    }

    public void setShopDesc(String shopDesc) {
        this.shopDesc = shopDesc;
    }

    public void setShopStatus(String shopStatus) {
        this.shopStatus = shopStatus;
    }

    public void setShopRegion(String shopRegion) {
        this.shopRegion = shopRegion;
    }

    /**
     * Zip and city are kept apart from the address, so a caller that shows a full address joins
     * them itself.
     */
    public String getShopZip() {
        return shopZip;
    }

    public void setShopZip(String shopZip) {
        this.shopZip = shopZip;
    }

    public String getShopCity() {
        return shopCity;
    }

    public void setShopCity(String shopCity) {
        this.shopCity = shopCity;
    }
}
