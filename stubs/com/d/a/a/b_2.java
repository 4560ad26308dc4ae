/*
 * Stand-in for the okhttputils wrapper (com.zhy.http.okhttp.OkHttpUtils, obfuscated as
 * com.d.a.a.b_2), written from the app's calls in HttpUtil and MyApplication. It keeps one shared
 * okhttp3 client, hands out the request builders and delivers results on the main thread.
 */
package com.d.a.a;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class b_2 {

    private static b_2 instance;

    private volatile OkHttpClient client = new OkHttpClient();
    private final Handler delivery = new Handler(Looper.getMainLooper());
    private volatile String debugTag;

    private b_2() {
    }

    /** getInstance: the one shared wrapper. */
    public static synchronized b_2 a() {
        if (instance == null) {
            instance = new b_2();
        }
        return instance;
    }

    /** get: a builder for a GET request. */
    public static GetBuilder d() {
        return new GetBuilder();
    }

    /** postString: a builder for a POST whose body is one string. */
    public static PostStringBuilder e() {
        return new PostStringBuilder();
    }

    /** post: a builder for a form or multipart POST. */
    public static PostFormBuilder g() {
        return new PostFormBuilder();
    }

    /** debug: logs every request and its outcome under the given tag. */
    public b_2 a(String tag) {
        debugTag = tag;
        return this;
    }

    /** setConnectTimeout: rebuilds the shared client; calls already made keep their timeout. */
    public synchronized void a(int timeout, TimeUnit unit) {
        client = client.newBuilder().connectTimeout(timeout, unit).build();
    }

    /** cancelTag: cancels the queued and running calls whose request carries this tag. */
    public void a(Object tag) {
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    OkHttpClient client() {
        return client;
    }

    Handler delivery() {
        return delivery;
    }

    void log(String message) {
        String tag = debugTag;
        if (tag != null) {
            Log.d(tag, message);
        }
    }
}
