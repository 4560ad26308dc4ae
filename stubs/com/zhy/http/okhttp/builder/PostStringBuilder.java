/*
 * Stand-in for okhttputils' PostStringBuilder (not named by the app; members as HttpUtil's
 * send* methods call them). The body is the content as text/plain;charset=utf-8.
 */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostStringBuilder {

    private static final MediaType TEXT_PLAIN = MediaType.parse("text/plain;charset=utf-8");

    private String url;
    private Object tag;
    private String content;

    public PostStringBuilder url(String url) {
        this.url = url;
        return this;
    }

    /** The request id the callback reads back from the request. */
    public PostStringBuilder tag(Object tag) {
        this.tag = tag;
        return this;
    }

    /** The whole request body. */
    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    public RequestCall build() {
        return new RequestCall(new Request.Builder().url(url).tag(tag)
                .post(RequestBody.create(TEXT_PLAIN, content)).build());
    }
}
