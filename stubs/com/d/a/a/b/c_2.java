/*
 * Stand-in for the okhttputils callback (com.zhy.http.okhttp.callback.Callback, obfuscated as
 * com.d.a.a.b.c_2), with the member names util/HttpCallback overrides.
 */
package com.d.a.a.b;

import okhttp3.Request;
import okhttp3.Response;

public abstract class c_2<T> {

    /** parseNetworkResponse: runs on the network thread; what it returns goes to onResponse. */
    public abstract T b(Response response) throws Exception;

    /** onError: on the main thread, for HTTP 4xx/5xx, I/O failures and parse failures. */
    public abstract void a(Request request, Exception e);

    /** onResponse: on the main thread, with what parseNetworkResponse returned. */
    public abstract void a(T response);
}
