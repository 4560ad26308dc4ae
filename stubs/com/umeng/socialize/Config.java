/*
 * Stand-in for the Umeng social SDK's Config: the progress dialog the app hands the SDK.
 */
package com.umeng.socialize;

import android.app.Dialog;

public class Config {

    public static Dialog dialog;
}
