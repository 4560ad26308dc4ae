/*
 * Mirrors WebView load progress into the activity's progress bar on a 0 to 100 scale and uses each
 * received page title as the activity title.
 */
package com.cysalin.client.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.cysalin.client.util.Logger;

class NoShareWebChromeClient extends WebChromeClient {
    final WebViewNoShareActivity activity;

    NoShareWebChromeClient(final WebViewNoShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        Logger.e("WebViewNoShareActivity", "进度:" + newProgress);
        // newProgress is a percentage, so the max is pinned to 100 on every call; a half-loaded
        // page sets 50 of 100.
        activity.progressBar.setMax(100);
        activity.progressBar.setProgress(newProgress);
    }

    // 获取网页标题
    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        Logger.e("WebViewNoShareActivity", "网页标题:" + title);
        activity.setTitle(title);
    }
}
