/*
 * Stand-in for the Umeng social SDK's WBShareCallBackActivity, the activity Sina Weibo returns a
 * share result to. No share leaves the app, so it has nothing to handle.
 */
package com.umeng.socialize.media;

import android.app.Activity;

public class WBShareCallBackActivity extends Activity {
}
