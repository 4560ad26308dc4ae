/*
 * Fills static fields of AppInfo and DeviceInfo from the package manager, Build and the telephony
 * service, so later code can read channel, version and device data without a Context.
 * initDeviceInfo also derives a hashed device id, stores it in preferences under "phone_imei"
 * through PrefsHelper, and copies it into DeviceInfo.imei. Failures are logged and never rethrown.
 */
package com.cysalin.client.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.cysalin.client.activity.MyApplication;
import com.cysalin.client.model.AppInfo;
import com.cysalin.client.model.DeviceInfo;

/**
 * 
 * 应用级别的一些公用数据采集存储接口，提供渠道，版本名/版本号，基本设备信息
 * @ClassName: AppInitializer
 */
public class AppInitializer {
	private static final String TAG = "AppManager";

	/**
	 * Any exception, such as a missing meta-data block leaving metaData null, is caught and
	 * logged; fields set before the failure keep their values, e.g. appName is assigned first and
	 * stays set.
	 */
	public static void initAppInfo(final Context context) {
		try {
			String packName = context.getPackageName();
			AppInfo.appName = packName;
			// appPackage receives the UMENG_CHANNEL meta-data value, while appName holds the
			// package name.
			AppInfo.appPackage = context.getPackageManager().getApplicationInfo(
					packName, PackageManager.GET_META_DATA).metaData
					.getString("UMENG_CHANNEL");
			Logger.e(TAG, "channelName == " + AppInfo.appPackage);
			AppInfo.appVersion = context.getPackageManager().getPackageInfo(
					packName, 0).versionName;
			AppInfo.appVersionCode = context.getPackageManager().getPackageInfo(
					packName, 0).versionCode;
		} catch (final Exception e) {
			Logger.e(TAG, e.toString());
		}
	}

	/**
	 * Build fields are read first, outside the try, so they are filled even when the telephony
	 * calls fail.
	 */
	public static void initDeviceInfo(final Context context) {
		initBuildInfo();
		try {
			final TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			// The id is the MD5 of the device id, a fixed "69", and each listed Build string's
			// length mod 10 as one digit; e.g. a BRAND of length 7 appends "7". A null
			// getDeviceId() result is concatenated as the text "null".
			DeviceInfo.subscriberId = tm.getSubscriberId();
			// 不包含隐私的IMEI
			DeviceInfo.deviceId = CommonUtil.md5(tm.getDeviceId() + "69"
					+ (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10)
					+ (Build.CPU_ABI.length() % 10)
					+ (Build.DEVICE.length() % 10)
					+ (Build.DISPLAY.length() % 10)
					+ (Build.HOST.length() % 10) + (Build.ID.length() % 10)
					+ (Build.MANUFACTURER.length() % 10)
					+ (Build.MODEL.length() % 10)
					+ (Build.PRODUCT.length() % 10)
					+ (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10)
					+ (Build.USER.length() % 10));
			PrefsHelper.putString(MyApplication.getInstance(), "phone_imei",
					DeviceInfo.deviceId);
			Logger.e(TAG, new DeviceInfo().toString());
		} catch (final Exception e) {
			Logger.e(TAG, e.toString());
			// Fallback for any exception above, e.g. a missing phone permission: the id is a hash
			// of the current time, so each failed run produces a different id.
			DeviceInfo.deviceId = CommonUtil.md5(String.valueOf(System.currentTimeMillis()));
			PrefsHelper.putString(MyApplication.getInstance(), "phone_imei", DeviceInfo.deviceId);
			Logger.e(TAG, DeviceInfo.deviceId);
		}
		// The requests send DeviceInfo.imei: set it now, not only when a later start reads
		// "phone_imei" back.
		DeviceInfo.imei = DeviceInfo.deviceId;
	}

	/**
	 * Needs no Context and is also called at the start of initDeviceInfo.
	 */
	public static void initBuildInfo() {
		DeviceInfo.deviceName = Build.MODEL;
		DeviceInfo.brand = Build.BRAND;
		DeviceInfo.deviceSystemVer = Build.VERSION.RELEASE;
	}
}
