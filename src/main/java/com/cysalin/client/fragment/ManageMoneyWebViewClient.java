/*
 * Web view client for the money-management page that logs when a page starts and finishes loading
 * and keeps all navigation inside the same view.
 */
package com.cysalin.client.fragment;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cysalin.client.util.Logger;

class ManageMoneyWebViewClient extends WebViewClient {

  final ManageMoneyFragment fragment;

  ManageMoneyWebViewClient(ManageMoneyFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onPageStarted(WebView view, String url, Bitmap favicon) {

    super.onPageStarted(view, url, favicon);
    Logger.e("ManageMoneyFragment", "开始加载网页了");

  }

  @Override
  public void onPageFinished(WebView view, String url) {

    super.onPageFinished(view, url);
    Logger.e("ManageMoneyFragment", "网页加载结束");
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {

    Logger.e("ManageMoneyFragment", "跳转链接:" + url);
    // Every link, external ones included, is reloaded in this view, and returning true stops the
    // WebView from also handling it.
    view.loadUrl(url);
    return true;
  }
}
