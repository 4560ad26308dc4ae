/*
 * Shows the progress bar while a page loads, hides it when the page finishes and records the final
 * URL in shareUrl; every link is loaded in this same WebView.
 */
package com.cysalin.client.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cysalin.client.util.Logger;

class NoShareWebViewClient extends WebViewClient {
    final WebViewNoShareActivity activity;

    NoShareWebViewClient(final WebViewNoShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        Logger.e("WebViewNoShareActivity", "开始加载网页了 url:" + url);
        activity.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.shareUrl = url;
        Logger.e("WebViewNoShareActivity", "网页加载结束 shareUrl===" + activity.shareUrl);
        // INVISIBLE keeps the bar's layout space, unlike GONE.
        activity.progressBar.setVisibility(View.INVISIBLE);
    }

    /**
     * Returning true tells the WebView the URL was handled, so only the explicit loadUrl call
     * navigates.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger.e("WebViewNoShareActivity", "跳转链接:" + url);
        view.loadUrl(url);
        return true;
    }
}
