/*
 * Stand-in for okhttputils' RequestCall (not named by the app): sends one built request through
 * the shared okhttp3 client and hands the outcome to the callback on the main thread.
 */
package com.d.a.a;

import com.d.a.a.b.c_2;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {

    private final Request request;

    RequestCall(Request request) {
        this.request = request;
    }

    /** execute: enqueues the request; a cancelled call reports nothing. */
    @SuppressWarnings("unchecked")
    public void b(final c_2 callback) {
        final b_2 utils = b_2.a();
        utils.log(request.method() + " " + request.url() + " tag=" + request.tag());
        utils.client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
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
                    final Object result = callback.b(response);
                    utils.delivery().post(new Runnable() {
                        @Override
                        public void run() {
                            callback.a(result);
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

    private void deliverError(b_2 utils, final c_2 callback, final Exception e) {
        utils.log("error " + request.url() + ": " + e);
        utils.delivery().post(new Runnable() {
            @Override
            public void run() {
                callback.a(request, e);
            }
        });
    }
}
