/*
 * Stand-in for okhttputils' GetBuilder (not named by the app; members as HttpUtil.sendGet calls
 * them).
 */
package com.d.a.a;

import okhttp3.Request;

public class GetBuilder {

    private String url;
    private Object tag;

    /** url */
    public GetBuilder a(String url) {
        this.url = url;
        return this;
    }

    /** tag: the request id the callback reads back from the request. */
    public GetBuilder a(Object tag) {
        this.tag = tag;
        return this;
    }

    /** build */
    public RequestCall a() {
        return new RequestCall(new Request.Builder().url(url).tag(tag).get().build());
    }
}
