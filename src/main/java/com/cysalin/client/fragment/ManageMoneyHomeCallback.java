/*
 * Passes money-management home responses to the fragment: action 10 to parseHomeAds and action 11
 * to parseProducts. Other actions and all errors are ignored, so this callback changes nothing
 * when a request fails.
 */
package com.cysalin.client.fragment;

import com.cysalin.client.util.HttpCallback;

import okhttp3.Request;

class ManageMoneyHomeCallback extends HttpCallback {

  final ManageMoneyHomeFragment fragment;

  ManageMoneyHomeCallback(ManageMoneyHomeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onResponse(int action, String response) {
    switch (action) {
      case 10:
        fragment.parseHomeAds(response);
        break;
      case 11:
        fragment.parseProducts(response);
        break;
    }
  }

  @Override
  public void onError(int action, Request error, Exception error2) {
  }
}
