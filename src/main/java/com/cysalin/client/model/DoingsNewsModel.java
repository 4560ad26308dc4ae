/*
 * Mutable bean for one activity news item; its five String fields are set one by one, read back
 * unchanged and null until set.
 */
package com.cysalin.client.model;

/**
 * An activity news item.
 */
public class DoingsNewsModel {

    private String title;
    private String content;
    /**
     * Time is kept as text, so no parsing or time-zone handling happens here and callers format it
     * themselves.
     */
    private String time;
    private String author;
    private String url;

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

    public String getTime() {
        return time;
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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
