/*
 * Web view client for the store page. It keeps only its starting URL inside the embedded view and
 * opens every other link in WebViewWithShareActivity. Page start and finish are only logged.
 */
package com.cysalin.client.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cysalin.client.activity.WebViewWithShareActivity;
import com.cysalin.client.util.Logger;

class KaiDianWebViewClient extends WebViewClient {

  final KaiDianFragment fragment;
  /**
   * This is the start URL, matched by exact string equality, so a variant with an extra query or
   * trailing slash counts as a different link.
   */
  final String url;

  KaiDianWebViewClient(KaiDianFragment fragment, String url) {
    this.fragment = fragment;
    this.url = url;
  }

  @Override
  public void onPageStarted(WebView view, String url, Bitmap favicon) {

    super.onPageStarted(view, url, favicon);
    Logger.e("KaiDianFragment", "开始加载网页了");

  }

  @Override
  public void onPageFinished(WebView view, String url) {

    super.onPageFinished(view, url);
    Logger.e("KaiDianFragment", "网页加载结束");
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {

    Logger.e("KaiDianFragment", "跳转链接:" + url);
    if (this.url.equals(url)) {
      view.loadUrl(url);
    } else {
      Intent intent = new Intent(fragment.activity,
              WebViewWithShareActivity.class);
      intent.putExtra("url", url);
      fragment.startActivity(intent);
    }

    // Returning true means the WebView does not load the URL itself in either branch.
    return true;
  }
}
