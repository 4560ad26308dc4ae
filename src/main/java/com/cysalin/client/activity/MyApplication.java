/*
 * Sets up the process when the application starts. onCreate sets the static instance first, then
 * configures OkHttpUtils, the image loader, screen size, share platforms and push. It also fills
 * UserSession from preferences and, if both a token and a user id are stored, logs in with the
 * token. The class also keeps a registry of live activities, filled by callers through
 * registerActivity and unregisterActivity, so that exitApp can finish them all and end the
 * process.
 */
package com.cysalin.client.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import cn.jpush.android.api.JPushInterface;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.umeng.socialize.PlatformConfig;
import com.zhy.http.okhttp.OkHttpUtils;
import com.cysalin.client.model.AppInfo;
import com.cysalin.client.model.Constants;
import com.cysalin.client.model.DeviceInfo;
import com.cysalin.client.model.UserSession;
import com.cysalin.client.util.AppInitializer;
import com.cysalin.client.util.CommonUtil;
import com.cysalin.client.util.HttpCallback;
import com.cysalin.client.util.HttpUtil;
import com.cysalin.client.util.Logger;
import com.cysalin.client.util.PrefsHelper;

import java.io.File;
import java.util.Hashtable;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class MyApplication extends Application {

    /**
     * Assigned at the start of onCreate, so getInstance returns null until then.
     */
    private static MyApplication instance;

    /**
     * Each activity maps to itself, so the Hashtable works as a synchronized set; Hashtable
     * rejects null keys, so a null activity cannot be registered.
     */
    private Map<Activity, Activity> activityStack = new Hashtable<Activity, Activity>();

    public int clientType = 0;

    public boolean debugMode = false;


    public static MyApplication getInstance() {
        return instance;
    }

    private static final String TAG = "MyApplication";

    public int screenWidth;
    public int screenHeight;

    @Override
    public void onCreate() {
        super.onCreate();

        // Must come before initImageLoader, which reaches the cache directory through
        // getInstance().
        instance = this;
        initNetwork();
        initImageLoader(this);
        initScreenMetrics();
        initPlatformConfig();
        loadUserPrefs();
        AppInitializer.initAppInfo(this);
        // Read from the "CHANGE_TYPE" preference, defaulting to 0 when nothing is stored.
        clientType = PrefsHelper.getInt(this, "CHANGE_TYPE", 0);
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        Logger.e(TAG, "clientType  = " + clientType);
        String token = PrefsHelper.getString(this, "token", null);
        String userId = PrefsHelper.getString(this, "user_id", null);
        // The token login runs only when both stored values are non-empty; otherwise the user
        // stays logged out until a later sign-in.
        if (!CommonUtil.isEmpty(token) && !CommonUtil.isEmpty(userId)) {
            uploadDeviceInfo();
        }
    }

    private void initPlatformConfig() {
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setSinaWeibo("YOUR_SINA_WEIBO_APP_KEY", "YOUR_SINA_WEIBO_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
    }

    private void initScreenMetrics() {
        Resources resources = getApplicationContext().getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        screenHeight = dm.heightPixels;
        // Read once here in pixels; nothing in this class updates these fields afterwards.
        screenWidth = dm.widthPixels;
    }

    private void initNetwork() {
        // Sets a 5000 ms connect timeout on the shared OkHttpUtils client.
        OkHttpUtils.getInstance().debug("testDebug").setConnectTimeout(5000, TimeUnit.MILLISECONDS);
    }

    private void loadUserPrefs() {
        UserSession.phone = PrefsHelper.getString(this, "user_phone", null);
        UserSession.userId = PrefsHelper.getString(this, "user_id", null);
        UserSession.token = PrefsHelper.getString(this, "token", null);
        UserSession.bodyPrice = PrefsHelper.getFloat(this , "userSocail" ,0.00f);
        // Missing preferences leave the phone, user id and token null and the two amounts at 0.0.
        UserSession.available = PrefsHelper.getFloat(this,"userAvailable",0.00f);
    }

    public static void initImageLoader(Context context) {
        // Always uses the application's cache directory, whatever context is passed in, and needs
        // instance to be set already.
        File cacheDir = getInstance().getCacheDir();// 获取到缓存的目录地址
        Logger.e("cacheDir", cacheDir.getPath());
        // 判断ImageLoader是否已配置，若未创建,则进行配置
        if (!com.nostra13.universalimageloader.core.ImageLoader.getInstance().isInited()) {
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                    .diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator())
                    .threadPriority(4)
                    .tasksProcessingOrder(com.nostra13.universalimageloader.core.assist.QueueProcessingType.LIFO)
                    .memoryCacheSizePercentage(13)
                    .diskCacheSize(50 * 1024 * 1024) // 50 Mb
                    .diskCache(new com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache(cacheDir))
                    .writeDebugLogs()
                    .build();

            com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(config);
        }
    }


    private void uploadDeviceInfo() {
        // A stored IMEI is copied into DeviceInfo and the build info is refreshed; with none
        // stored, this step is skipped.
        if (!CommonUtil.isEmpty(PrefsHelper.getString(this, "phone_imei", ""))) {
            DeviceInfo.imei = PrefsHelper.getString(this, "phone_imei", "");
            AppInitializer.initBuildInfo();
        }

        JSONObject json = new JSONObject();
        try {
            json.put("version", AppInfo.appVersionCode);
            json.put("system", "android");

            // "objId" is the literal text "String", while "data" carries the stored user id and
            // "token" the stored token.
            json.put("objId", "String");
            json.put("data", PrefsHelper.getString(this, "user_id", null));
            json.put("token", PrefsHelper.getString(this, "token", null));

            // Uses request id 1000, the id that cancelRequests cancels.
            HttpUtil.init(tokenCallback).sendJson(1000, Constants.URL_LOGIN_BY_TOKEN,
                    json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    HttpCallback tokenCallback = new AppInitResponseHandler(this);

    public void cancelRequests() {
        // Only requests tagged 1000, which here means the token login, are cancelled.
        HttpUtil.cancelRequests(new int[]{1000});
    }

    /*
     * Activity 实例管理
     */
    public void registerActivity(Activity activity) {
        activityStack.put(activity, activity);
    }

    public void unregisterActivity(Activity activity) {
        activityStack.remove(activity);
    }

    public void exitApp() {
        try {

            // finish() is called on each registered activity. Any exception is printed, and the
            // finally block calls System.exit(0) in every case, so the process ends even if
            // finishing fails.
            for (Activity activity : activityStack.values()) {
                Logger.e(TAG, activity.getClass().getSimpleName());
                if (activity != null)
                    activity.finish();
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            System.exit(0);
        }
    }

}
