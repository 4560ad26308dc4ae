/*
 * Plain holder for one shop category, filled through setters; the name and URL can be set but have
 * no getters here, so only level, icon and remark can be read back.
 */
package com.cysalin.client.model;

/**
 * A shop category of the open-store panel.
 */
public class CategoryModel {

    /**
     * An int that stays 0 until setCategoryLevel is called.
     */
    private int categoryLevel;
    private String categoryName;
    /**
     * Icon reference as passed to the setter; null until set.
     */
    private String categoryIcon;
    private String categoryUrl;
    private String categoryRemark;

    public int getCategoryLevel() {
        return categoryLevel;
    }

    public void setCategoryLevel(int categoryLevel) {
        this.categoryLevel = categoryLevel;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryIcon() {
        return categoryIcon;
    }

    public void setCategoryIcon(String categoryIcon) {
        this.categoryIcon = categoryIcon;
    }

    public void setCategoryUrl(String categoryUrl) {
        this.categoryUrl = categoryUrl;
    }

    public String getCategoryRemark() {
        return categoryRemark;
    }

    public void setCategoryRemark(String categoryRemark) {
        this.categoryRemark = categoryRemark;
    }
}
