/*
 * Stand-in for okhttputils' RequestCall (not named by the app): sends one built request through
 * the shared okhttp3 client and hands the outcome to the callback on the main thread.
 */
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {

    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    /** Enqueues the request; a cancelled call reports nothing. */
    @SuppressWarnings("unchecked")
    public void execute(final Callback callback) {
        final OkHttpUtils utils = OkHttpUtils.getInstance();
        utils.log(request.method() + " " + request.url() + " tag=" + request.tag());
        utils.getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failure of a cancelled call is dropped here, so onError never hears of it.
                // okhttputils passes such a failure to onError like any other.
                if (!call.isCanceled()) {
                    deliverError(utils, callback, e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                utils.log(response.code() + " " + request.url());
                try {
                    if (call.isCanceled()) {
                        return;
                    }
                    if (response.code() >= 400 && response.code() <= 599) {
                        deliverError(utils, callback, new RuntimeException(
                                "HTTP " + response.code() + ": " + response.body().string()));
                        return;
                    }
                    final Object result = callback.parseNetworkResponse(response);
                    utils.getDelivery().post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result);
                        }
                    });
                } catch (Exception e) {
                    deliverError(utils, callback, e);
                } finally {
                    response.body().close();
                }
            }
        });
    }

    private void deliverError(OkHttpUtils utils, final Callback callback, final Exception e) {
        utils.log("error " + request.url() + ": " + e);
        utils.getDelivery().post(new Runnable() {
            @Override
            public void run() {
                callback.onError(request, e);
            }
        });
    }
}
