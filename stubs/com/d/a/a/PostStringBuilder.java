/*
 * Stand-in for okhttputils' PostStringBuilder (not named by the app; members as HttpUtil's
 * send* methods call them). The body is the content as text/plain;charset=utf-8.
 */
package com.d.a.a;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostStringBuilder {

    private static final MediaType TEXT_PLAIN = MediaType.parse("text/plain;charset=utf-8");

    private String url;
    private Object tag;
    private String content;

    /** url */
    public PostStringBuilder c(String url) {
        this.url = url;
        return this;
    }

    /** tag: the request id the callback reads back from the request. */
    public PostStringBuilder a(Object tag) {
        this.tag = tag;
        return this;
    }

    /** content: the whole request body. */
    public PostStringBuilder a(String content) {
        this.content = content;
        return this;
    }

    /** build */
    public RequestCall a() {
        return new RequestCall(new Request.Builder().url(url).tag(tag)
                .post(RequestBody.create(TEXT_PLAIN, content)).build());
    }
}
