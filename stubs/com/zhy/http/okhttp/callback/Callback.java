/*
 * Stand-in for the okhttputils callback (com.zhy.http.okhttp.callback.Callback, which no registry
 * serves), with the members util/HttpCallback overrides.
 */
package com.zhy.http.okhttp.callback;

import okhttp3.Request;
import okhttp3.Response;

public abstract class Callback<T> {

    /** Runs on the network thread; what it returns goes to onResponse. */
    public abstract T parseNetworkResponse(Response response) throws Exception;

    /** On the main thread, for HTTP 4xx/5xx, I/O failures and parse failures. */
    public abstract void onError(Request request, Exception e);

    /** On the main thread, with what parseNetworkResponse returned. */
    public abstract void onResponse(T response);
}
