/*
 * Mutable bean for one find-tab article with eleven String fields; every field starts null, is set
 * one at a time and is returned unchanged by its getter.
 */
package com.cysalin.client.model;

/**
 * An article of the find tab.
 */
public class FindModel {

    private String title;
    /**
     * Cover and imageUrl are separate fields, each with its own accessors; setting one leaves the
     * other as it was.
     */
    private String cover;
    private String imageUrl;
    private String linkUrl;
    private String desc;
    private String time;
    private String author;
    /**
     * Views is text rather than a number, so counts are stored and returned exactly as received
     * and no numeric formatting happens here.
     */
    private String views;
    private String category;
    private String tag;
    /**
     * Status is free text; this class attaches no meaning or allowed values to it.
     */
    private String status;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getViews() {
        return views;
    }

    public void setViews(String views) {
        this.views = views;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
