package com.cysalin.client.model;

/**
 * A raw server reply handed from the network thread to the callback: request id, URL, body.
 */
public class HttpCallBackModel {

    private int id;
    private String url;
    private String data;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "id=" + id + ", url=" + url + ", data=" + data;
    }
}
