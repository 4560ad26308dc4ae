/*
 * Decides where the app goes after the splash screen, using the stored version code and the
 * application's debug flag, then starts that screen and finishes the splash.
 */
package com.cysalin.client.activity;

import android.content.Intent;

import com.cysalin.client.model.AppInfo;
import com.cysalin.client.util.PrefsHelper;

class SplashNavigationRunnable implements Runnable {

    final SplashActivity activity;

    SplashNavigationRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The guide is shown whenever the stored version code differs from the current one
        int fromPrefsVersion = PrefsHelper.getInt(activity, "versionCode", -1);
        boolean isInDebugMode = MyApplication.getInstance().debugMode;
        Intent intent;
        // A missing stored value reads as -1, which differs from any positive app version code, so
        // a first launch goes to GuidanceActivity. When the versions match, debug mode goes
        // straight to MainNewActivity and otherwise to WelcomeActivity.
        if (isInDebugMode) {
            if (AppInfo.appVersionCode == fromPrefsVersion)
                intent = new Intent(activity,
                        MainNewActivity.class);
            else
                intent = new Intent(activity,
                        GuidanceActivity.class);
        } else {
            if (AppInfo.appVersionCode == fromPrefsVersion)
                intent = new Intent(activity,
                        WelcomeActivity.class);
            else
                intent = new Intent(activity,
                        GuidanceActivity.class);
        }
        activity.startActivity(intent);
        // Finishing the splash keeps it out of the back stack.
        activity.finish();
    }
}
