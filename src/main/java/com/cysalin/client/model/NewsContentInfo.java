/*
 * Mutable bean for one message list entry: eleven String fields for the message itself plus a
 * boolean flag, each stored as given with no checks.
 */
package com.cysalin.client.model;

/**
 * A message of the message lists; displayed marks it selected in edit mode.
 */
public class NewsContentInfo {

    /**
     * Id is text, so comparing ids means comparing strings.
     */
    private String newsId;
    private String newsTitle;
    /**
     * Source and author are separate text fields, each returned exactly as set.
     */
    private String newsSource;
    /**
     * Image is a String; no image data is held in this object.
     */
    private String newsImage;
    private String newsBody;
    private String newsAuthor;
    private String newsDate;
    private String newsUrl;
    /**
     * Summary, body and keywords are independent fields; setting the body does not fill the
     * summary or keywords.
     */
    private String newsSummary;
    private String newsTag;
    /**
     * Keywords stay one string; any splitting into separate terms is up to the caller.
     */
    private String newsKeywords;
    /**
     * Defaults to false, so a new entry starts unselected; setDisplayed changes only this entry.
     */
    private boolean displayed;

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public void setNewsTitle(String newsTitle) {
        this.newsTitle = newsTitle;
    }

    public String getNewsSource() {
        return newsSource;
    }

    public void setNewsSource(String newsSource) {
        this.newsSource = newsSource;
    }

    public String getNewsImage() {
        return newsImage;
    }

    public void setNewsImage(String newsImage) {
        this.newsImage = newsImage;
    }

    public String getNewsBody() {
        return newsBody;
    }

    public void setNewsBody(String newsBody) {
        this.newsBody = newsBody;
    }

    public String getNewsAuthor() {
        return newsAuthor;
    }

    public void setNewsAuthor(String newsAuthor) {
        this.newsAuthor = newsAuthor;
    }

    public void setNewsDate(String newsDate) {
        this.newsDate = newsDate;
    }

    public void setNewsUrl(String newsUrl) {
        this.newsUrl = newsUrl;
    }

    public String getNewsSummary() {
        return newsSummary;
    }

    public void setNewsSummary(String newsSummary) {
        this.newsSummary = newsSummary;
    }

    public String getNewsTag() {
        return newsTag;
    }

    public void setNewsTag(String newsTag) {
        this.newsTag = newsTag;
    }

    public String getNewsKeywords() {
        return newsKeywords;
    }

    public void setNewsKeywords(String newsKeywords) {
        this.newsKeywords = newsKeywords;
    }

    public boolean isDisplayed() {
        return displayed;
    }

    public void setDisplayed(boolean displayed) {
        this.displayed = displayed;
    }
}
