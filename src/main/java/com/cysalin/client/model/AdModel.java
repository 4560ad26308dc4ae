package com.cysalin.client.model;

import java.util.List;

/**
 * A banner, ad or news item. As the parsers in JsonUtil fill it, imageUrl holds the item's id
 * (or the image of a popup ad), title the image URL, content and startTime the two texts,
 * linkUrl the page opened on a tap; shopList and productList hold the shops and products of an
 * endorsement section.
 */
public class AdModel {

    private String imageUrl;
    private String linkUrl;
    private String title;
    private String content;
    private String startTime;
    private List<Shop> shopList;
    private List<Shop> productList;
    private int position;
    private int type;
    private String key;
    private int state;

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public List<Shop> getShopList() {
        return shopList;
    }

    public void setShopList(List<Shop> shopList) {
        this.shopList = shopList;
    }

    public List<Shop> getProductList() {
        return productList;
    }

    public void setProductList(List<Shop> productList) {
        this.productList = productList;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getKey() {
        return key;
    }

    public void setState(int state) {
        this.state = state;
    }
}
