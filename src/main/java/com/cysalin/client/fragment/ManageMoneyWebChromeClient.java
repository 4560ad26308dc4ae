/*
 * Chrome client for the money-management web view. It only logs load progress and each page title,
 * after letting the base class handle them.
 */
package com.cysalin.client.fragment;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.cysalin.client.util.Logger;

class ManageMoneyWebChromeClient extends WebChromeClient {

  final ManageMoneyFragment fragment;

  ManageMoneyWebChromeClient(ManageMoneyFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onProgressChanged(WebView view, int newProgress) {

    super.onProgressChanged(view, newProgress);
    // newProgress is the WebView's load percentage, from 0 to 100.
    Logger.e("ManageMoneyFragment", "进度:" + newProgress);
  }

  @Override
  public void onReceivedTitle(WebView view, String title) {

    super.onReceivedTitle(view, title);
    Logger.e("ManageMoneyFragment", "网页标题:" + title);
  }
}
