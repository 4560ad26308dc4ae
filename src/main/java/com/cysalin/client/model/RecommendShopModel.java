/*
 * Mutable bean for one recommended shop: four text fields plus a list of Shop items, all set
 * through setters.
 */
package com.cysalin.client.model;

import java.util.ArrayList;

/**
 * A recommended shop with its goods.
 */
public class RecommendShopModel {

    private String shopName;
    private String shopAddress;
    /**
     * Phone is plain text, returned as set without format checks.
     */
    private String shopPhone;
    private String shopDesc;
    /**
     * The setter keeps the list reference itself, so later edits to that list show through
     * getShopItems; it is null until set.
     */
    private ArrayList<Shop> shopItems;

    public String getShopName() {
        return shopName;
    }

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

    public void setShopDesc(String shopDesc) {
        this.shopDesc = shopDesc;
    }

    public ArrayList<Shop> getShopItems() {
        return shopItems;
    }

    public void setShopItems(ArrayList<Shop> shopItems) {
        this.shopItems = shopItems;
    }
}
