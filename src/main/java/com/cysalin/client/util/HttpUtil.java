/*
 * Sends HTTP requests through the OkHttpUtils singleton and passes every response to the one
 * Callback given at construction. Each send method calls checkNetwork, logs, then builds a GET, a
 * string POST of a JSON envelope, or a multipart upload. Each request is tagged with the caller's
 * int id so cancelRequests can cancel it later. The envelopes add fields read from the static
 * DeviceInfo, AppInfo and UserSession state. setTimeout and resetTimeout change the shared client,
 * so they affect every HttpUtil.
 */
package com.cysalin.client.util;

import android.widget.Toast;

import com.cysalin.client.activity.MyApplication;
import com.cysalin.client.model.AppInfo;
import com.cysalin.client.model.DeviceInfo;
import com.cysalin.client.model.UserSession;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtil {
    /**
     * Shared by every request this object sends, so different response handling needs a separate
     * instance.
     */
    private Callback callback;
    private static final String logTag = "HttpUtil";
    private static HttpUtil instance = null;

    public HttpUtil(Callback callback) {
        this.callback = callback;
    }

    public static HttpUtil init(Callback callback){
        instance = new HttpUtil(callback);
        return instance;
    }


    /**
     * get方式访问网络
     *
     * @param id
     * @param target
     */
    public void sendGet(int id, String target) {
        checkNetwork();
        Logger.e(logTag, "send:" + target);
        OkHttpUtils
                .get()//
                .url(target)//
                .tag(id)//
                .build()
                .execute(callback);
    }

    /**
     * 以String的形式访问网络
     *
     * @param id
     * @param target
     * @param jObject
     */

    public void sendJson(int id, String target, JSONObject jObject) {
        checkNetwork();
        // 统一参数
        try {
            // The common fields are added to the caller's own object, so the caller's JSONObject
            // is changed and any existing keys with these names are overwritten.
            jObject.put("imei", DeviceInfo.imei);
            jObject.put("device_name", DeviceInfo.deviceName);
            jObject.put("device_systemver", DeviceInfo.deviceSystemVer);
            jObject.put("fromId", AppInfo.appPackage);
            Logger.e(logTag, "send ：url =" + target + "：str = " + jObject.toString());
            OkHttpUtils
                    .postString()//
                    .url(target)//
                    .tag(id)//
                    .content(jObject.toString())//
                    .build()
                    .execute(callback);
        } catch (JSONException e) {
            // A JSONException skips the send entirely, so the callback is never called for this
            // request.
            e.printStackTrace();
        }

    }

    /**
     * json数据，带有token的情况下
     *
     * @param id
     * @param target
     * @param objId
     * @param data
     */
    public void sendWithToken(int id, String target, String objId, JSONObject data) {
        checkNetwork();
        try {
            JSONObject jObject = new JSONObject();
            jObject.put("system", "Android");
            // With org.json, putting a null token removes the key, so a session without a token
            // sends no "token" field.
            jObject.put("token", UserSession.token);
            jObject.put("version", AppInfo.appVersion);
            jObject.put("imei", DeviceInfo.imei);
            jObject.put("device_name", DeviceInfo.deviceName);
            jObject.put("device_systemver", DeviceInfo.deviceSystemVer);
            jObject.put("objId", objId);
            // data is nested as a JSON object under "data", unlike sendStringData, which puts a
            // string there.
            jObject.put("data", data);
            jObject.put("fromId", AppInfo.appPackage);
            // 日志中不输出token
            JSONObject logObject = new JSONObject(jObject.toString());
            logObject.remove("token");
            Logger.e(logTag, "send ：url =" + target + "：str = " + logObject.toString());
            OkHttpUtils
                    .postString()//
                    .url(target)//
                    .tag(id)//
                    .content(jObject.toString())//
                    .build()
                    .execute(callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * json数据，不包含token
     *
     * @param id
     * @param target
     * @param objId
     * @param data
     */
    public void sendWithoutToken(int id, String target, String objId, JSONObject data) {
        // Builds the same envelope as sendWithToken without the "token" field; since nothing needs
        // removing, the logged body equals the sent body.
        checkNetwork();
        try {
            JSONObject jObject = new JSONObject();
            jObject.put("system", "Android");
            jObject.put("version", AppInfo.appVersion);
            jObject.put("imei", DeviceInfo.imei);
            jObject.put("device_name", DeviceInfo.deviceName);
            jObject.put("device_systemver", DeviceInfo.deviceSystemVer);
            jObject.put("objId", objId);
            jObject.put("data", data);
            jObject.put("fromId", AppInfo.appPackage);
            Logger.e(logTag, "send ：url =" + target + "：str = " + jObject.toString());
            OkHttpUtils
                    .postString()//
                    .url(target)//
                    .tag(id)//
                    .content(jObject.toString())//
                    .build()
                    .execute(callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 发送字符串，带有token
     *
     * @param id
     * @param target
     * @param objId
     * @param data
     */
    public void sendStringData(int id, String target, String objId, String data) {
        checkNetwork();
        try {
            JSONObject jObject = new JSONObject();
            jObject.put("system", "Android");
            jObject.put("token", UserSession.token);
            jObject.put("version", AppInfo.appVersion);
            jObject.put("imei", DeviceInfo.imei);
            jObject.put("device_name", DeviceInfo.deviceName);
            jObject.put("device_systemver", DeviceInfo.deviceSystemVer);
            jObject.put("objId", objId);
            // data goes in as a JSON string, so any JSON text inside it reaches the server escaped
            // as a string value rather than as a nested object.
            jObject.put("data", data);
            jObject.put("fromId", AppInfo.appPackage);
            // 日志中不输出token
            JSONObject logObject = new JSONObject(jObject.toString());
            logObject.remove("token");
            Logger.e(logTag, "send ：url =" + target + "：str = " + logObject.toString());
            OkHttpUtils
                    .postString()//
                    .url(target)//
                    .tag(id)//
                    .content(jObject.toString())//
                    .build()
                    .execute(callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消请求的方法
     *
     * @param tags
     */
    public static void cancelRequests(int[] tags) {
        // Each tag must be the id that was given to a send or upload method.
        for (int tag : tags) {
            OkHttpUtils.getInstance().cancelTag(tag);
        }
    }

    /**
     * Server result codes paired with a display message. code holds the number as a string, for
     * example OK is "6666", so a response code is matched as text. DATA_ERROR and DATA_NULL share
     * a message but have distinct codes.
     */
    public enum ResultCode {
        ERROR("请求失败", "4000"), //失败请求码

        DATA_NUT_FIND("没有数据", "4100"), //业务异常


        DB_ERROR("sql异常", "5000"), //sql异常
        AUTH_EXPIRE("TOKEN过期或为空", "5100"), //token失效或者为空，让重新设置一下

        DATA_DISTINCT("数据重复", "5200"), //数据重复(已经申请过)
        CODE_EXPIRE("数据失效", "5300"), //数据超过有效期，不能操作
        IO_ERROR("IO异常", "5400"), //IO异常
        USER_NOT_FIND("找不到此用户", "5500"), //找不到这个用户
        DATA_ERROR("参数为空", "5600"), //参数为空
        USER_ILLEGAL("设备不一致或者设备与token不匹配", "5700"), //设备验证失败
        IMEI_MUCH_CALL("访问过于频繁", "5800"), //访问过于频繁
        SMS_CODE_EXIST("您上次的验证码没有使用", "5900"), //用户的验证码信息已经存在
        USER_DOUBT("目前您的信誉需要进一步核实,如有问题请联系客服", "6100"),   //用户信誉需要核实
        OK("业务正常", "6666"), //业务正常
        DATA_NULL("参数为空", "7000"), //参数为空
        ;
        public String message;
        public String code;


        private ResultCode(String message, String code) {
            this.message = message;
            this.code = code;
        }
    }

    public void uploadFile(final int id, String name, String fileName, String url, Map<String, String> params, File file) {
        // params and file are logged before anything else, so a null for either throws
        // NullPointerException before the request is built.
        Logger.e(logTag, "url = " + url + ",formName=" + name + ",fileName=" + fileName + ",params="
                + params.toString() + ",file=" + file.toString());
        checkNetwork();
        // The file goes into the multipart body under form field name, with fileName as its
        // reported file name; params become the other form fields.
        OkHttpUtils.post()//
                .tag(id)//
                .addFile(name, fileName, file) //
                .url(url)//
                .params(params)
                .build()
                .execute(callback);
    }

    /**
     * Only warns: when no network is available it shows a long toast through the application
     * context, and the caller's request is still sent afterwards.
     */
    public void checkNetwork() {
        if (!NetworkUtil.isNetworkAvailable(MyApplication.getInstance())) {
            Toast.makeText(MyApplication.getInstance(), "无网络，请检测网络", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The timeout is in milliseconds and stays on the shared client until changed, so a call with
     * a longer timeout should be followed by resetTimeout.
     */
    public HttpUtil setTimeout(int timeout) {
        OkHttpUtils.getInstance()
                .debug("testDebug")//
                .setConnectTimeout(timeout, TimeUnit.MILLISECONDS);
        return this;
    }

    /**
     * Sets the shared connect timeout back to 5000 ms and sets the same debug tag as setTimeout.
     */
    public HttpUtil resetTimeout() {
        OkHttpUtils.getInstance()
                .debug("testDebug")//
                .setConnectTimeout(5000, TimeUnit.MILLISECONDS);
        return this;
    }


}
