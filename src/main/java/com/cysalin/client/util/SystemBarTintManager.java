/*
 * Adds one plain view across the top of an activity's window, sized to the status bar, and lets
 * callers show it and set its background. The view starts hidden, so a screen shows the tint only
 * after setStatusBarTintEnabled(true).
 */
package com.cysalin.client.util;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 沉浸式状态栏着色：在窗口顶部、状态栏之下铺一块状态栏高度的色块
 */
public class SystemBarTintManager {

    private final View statusBarTintView;

    public SystemBarTintManager(Activity activity) {
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        statusBarTintView = new View(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, CommonUtil.getStatusBarHeight(activity));
        params.gravity = Gravity.TOP;
        statusBarTintView.setLayoutParams(params);
        statusBarTintView.setVisibility(View.GONE);
        // Added last to the decor view, so it draws above the window's other children.
        decorView.addView(statusBarTintView);
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        statusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    /** @param colorRes 颜色资源id */
    public void setStatusBarColor(int colorRes) {
        statusBarTintView.setBackgroundResource(colorRes);
    }
}
