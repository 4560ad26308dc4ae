package com.cysalin.client.model;

import android.content.Context;

import com.cysalin.client.util.PrefsHelper;

/**
 * The app's own name, package and version (filled by AppInitializer at start) and the update the
 * server last offered.
 */
public class AppInfo {

    public static String appName;
    public static String appPackage;
    public static String appVersion;
    public static int appVersionCode;

    /** Update offered by the server: its type (0 none), text, new version and download path. */
    public static int appType;
    public static String appSignature;
    public static String appDownloadUrl;
    public static String appChannel;

    /**
     * Stores the current version code under "versionCode", so the guide is not shown again for
     * this version.
     */
    public static void saveVersionCode(Context context) {
        PrefsHelper.putInt(context, "versionCode", appVersionCode);
    }
}
