/*
 * Stand-in for the okhttputils wrapper (com.zhy.http.okhttp.OkHttpUtils, which no registry
 * serves), written from the app's calls in HttpUtil and MyApplication. It keeps one shared
 * okhttp3 client, hands out the request builders and delivers results on the main thread.
 */
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.builder.PostStringBuilder;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class OkHttpUtils {

    private static OkHttpUtils instance;

    private volatile OkHttpClient client = new OkHttpClient();
    private final Handler delivery = new Handler(Looper.getMainLooper());
    private volatile String debugTag;

    private OkHttpUtils() {
    }

    /** The one shared wrapper. */
    public static synchronized OkHttpUtils getInstance() {
        if (instance == null) {
            instance = new OkHttpUtils();
        }
        return instance;
    }

    /** A builder for a GET request. */
    public static GetBuilder get() {
        return new GetBuilder();
    }

    /** A builder for a POST whose body is one string. */
    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }

    /** A builder for a form or multipart POST. */
    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    /** Logs every request and its outcome under the given tag. */
    public OkHttpUtils debug(String tag) {
        debugTag = tag;
        return this;
    }

    /** Rebuilds the shared client; calls already made keep their timeout. */
    public synchronized void setConnectTimeout(int timeout, TimeUnit unit) {
        client = client.newBuilder().connectTimeout(timeout, unit).build();
    }

    /** Cancels the queued and running calls whose request carries this tag. */
    public void cancelTag(Object tag) {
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

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    public Handler getDelivery() {
        return delivery;
    }

    public void log(String message) {
        String tag = debugTag;
        if (tag != null) {
            Log.d(tag, message);
        }
    }
}
