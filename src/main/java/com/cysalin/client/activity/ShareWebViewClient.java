/*
 * Controls navigation for the share-enabled web screen. At each page start it decides whether the
 * right-hand share button appears; it routes tel: links to the dialer and loads all other links
 * in place.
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

import com.cysalin.client.R;
import com.cysalin.client.model.Constants;
import com.cysalin.client.util.Logger;

class ShareWebViewClient extends WebViewClient {
    final WebViewWithShareActivity activity;

    ShareWebViewClient(final WebViewWithShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        Logger.e("WebViewWithShareActivity", "onPageStarted:" + url);
        activity.webView.setVisibility(View.VISIBLE);
        //  判断URL，是否显示右侧的分享按钮
        if (url.startsWith(Constants.BASE_URL + "wap/drp_product_share.php")) {
            // Only product share pages get the button. Their share-page prefix is swapped for the
            // product page address, keeping the query, and the result is stored in shareTitle; any
            // other page hides the right title view so an earlier button does not linger.
            activity.shareTitle = url.replace(Constants.BASE_URL + "wap/drp_product_share.php", Constants.BASE_URL + "wap/good.php");
            // An isappinstalled=1 parameter becomes isappinstalled=0 in the stored link; other
            // values are left as they are.
            if (activity.shareTitle.contains("isappinstalled=1"))
                activity.shareTitle = activity.shareTitle.replace("isappinstalled=1",
                        "isappinstalled=0");
            activity.setRightTitle("分享");
        } else
            activity.findViewById(R.id.title_right_tv).setVisibility(View.GONE);
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        Logger.e("WebViewWithShareActivity", "onPageFinished:" + url);
        activity.webView.setVisibility(View.INVISIBLE);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger.e("WebViewWithShareActivity", "shouldOverrideUrlLoading:" + url);
        //  如果是拨打电话的链接，就特殊处理一下
        if (url.startsWith("tel:")) {
            // tel: links open the dialer (ACTION_DIAL) with the URL as data and are not loaded in
            // the WebView.
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_DIAL);
            intent.setData(Uri.parse(url));
            activity.startActivity(intent);
        } else {
            view.loadUrl(url);
        }
        // True is returned either way, so the WebView never navigates on its own; only the loadUrl
        // above does.
        return true;
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        Logger.e("WebViewWithShareActivity", "onReceivedError");
        super.onReceivedError(view, request, error);
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        Logger.e("WebViewWithShareActivity", "onReceivedHttpError");
        super.onReceivedHttpError(view, request, errorResponse);
    }
}
