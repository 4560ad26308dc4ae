/*
 * Adapts the HTTP library's Callback for subclasses that receive a request id and the raw body
 * text. parseNetworkResponse wraps each response in a model holding the request's Integer tag as
 * id, its URL and its body. onResponse first checks for an expired-token code and otherwise passes
 * the body to the abstract onResponse. Errors are forwarded with the same tag-derived id.
 */
package com.cysalin.client.util;

import okhttp3.Request;
import okhttp3.Response;

import com.cysalin.client.activity.MyApplication;
import com.cysalin.client.model.HttpCallBackModel;
import com.cysalin.client.model.UserSession;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class HttpCallback extends Callback {

    private static final String TAG = "HttpCallBack";


    @Override
    public void onResponse(Object response) {
        handleResponse((HttpCallBackModel) response);
    }

    @Override
    public Object parseNetworkResponse(Response response) throws Exception {
        HttpCallBackModel resModel = parseResponse(response);
        return resModel;
    }

    public abstract void onResponse(int what, String data);

    public void handleResponse(HttpCallBackModel data) {
        try {
            JSONObject bodyJson = new JSONObject(data.getData());
            int what = data.getId();
            Logger.e(TAG,"return :  "+data);
            // Responses from the token-login URL are exempt from this check, so that request can
            // never trigger a logout itself. On an expired-auth code the session is cleared and
            // the app routes to page type 1, the welcome screen. The subclass callback is not
            // called in that case.
            if (!data.getUrl().endsWith("zxyp_api/user/login/by/token")
                    && bodyJson.has("code")
                    && HttpUtil.ResultCode.AUTH_EXPIRE.code.equals(bodyJson.optString("code"))) {

                Logger.e(TAG,"token失效跳转到登陆页");
                UserSession.clear();
                ActivityRouter.route(MyApplication.getInstance(), 1);
            } else {
                onResponse(what, data.getData());
            }
        } catch (JSONException e) {
            // A body that is not a JSON object still reaches the subclass unchanged.
            e.printStackTrace();
            onResponse(data.getId(), data.getData());
        }
    }

    @Override
    public void onError(Request error, Exception e) {
        Logger.e(TAG, "onError " + error.toString() + ",e = " + e.getMessage());
        onError(((Integer) error.tag()).intValue(), error, e);
    }

    public abstract void onError(int what, Request error, Exception e);


    public HttpCallBackModel parseResponse(Response response)throws IOException {
        HttpCallBackModel resModel = new HttpCallBackModel();
        // Every request must carry an Integer tag, since a missing or differently typed tag makes
        // this cast fail. The body is read fully into a string here.
        resModel.setId(((Integer) response.request().tag()).intValue());
        resModel.setUrl(response.request().url().toString());
        resModel.setData(response.body().string());
        return resModel;
    }

}
