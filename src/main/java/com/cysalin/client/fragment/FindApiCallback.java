/*
 * Routes HTTP results for the find list. Every response or error dismisses the loading indicator.
 * Action 0 ends the pull refresh and passes the list body to the fragment, and action 1 passes the
 * share result.
 */
package com.cysalin.client.fragment;

import android.view.View;

import com.cysalin.client.util.HttpCallback;

import okhttp3.Request;

class FindApiCallback extends HttpCallback {

  final FindFragment fragment;

  FindApiCallback(FindFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onResponse(int action, String response) {
    fragment.activity.dismissLoading();
    switch (action) {
      case 0:
        fragment.listView.onRefreshComplete();
        fragment.onListResponse(response);
        break;
      case 1:
        fragment.onShareResponse(response);
        break;
    }
  }

  @Override
  public void onError(int action, Request error, Exception exp) {
    fragment.activity.dismissLoading();
    // On failure the refresh layout is made visible again after the pull state is ended.
    fragment.listView.onRefreshComplete();
    fragment.refreshLayout.setVisibility(View.VISIBLE);
  }
}
