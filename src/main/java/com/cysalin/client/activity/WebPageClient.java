/*
 * Tracks page loading for a BaseWebActivity: the activity's progress bar is shown when a page
 * starts and hidden when it finishes. Link clicks are intercepted so that tel: links open the dialer
 * and every other URL loads in the same WebView. Errors are only logged before being passed on to
 * the default handling.
 */
package com.cysalin.client.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cysalin.client.util.Logger;

/**
 * web view's page client
 */
class WebPageClient extends WebViewClient {

    final BaseWebActivity activity;

    WebPageClient(BaseWebActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        Logger.e("BaseWebViewActivity", "开始加载网页了 url:" + url);
        activity.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // INVISIBLE rather than GONE keeps the bar's space in the layout, so the page does not
        // shift when loading ends.
        activity.progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true for every URL means the WebView never handles a link itself. Non-tel
        // links are loaded explicitly into the same view, and tel links leave the page in place.
        if (url.startsWith("tel:")) {
            //如果是拨号请求，打开拨号界面并填入该号码
            Intent dial = new Intent();
            // This action string is Intent.ACTION_DIAL, which opens the dialer with the number
            // filled in instead of placing the call directly.
            dial.setAction("android.intent.action.DIAL");
            dial.setData(Uri.parse(url));
            activity.startActivity(dial);
        } else {
            view.loadUrl(url);
        }
        return true;
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        Logger.e("BaseWebViewActivity", "onReceivedError");
        super.onReceivedError(view, request, error);
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        Logger.e("BaseWebViewActivity", "onReceivedHttpError");
        super.onReceivedHttpError(view, request, errorResponse);
    }
}
