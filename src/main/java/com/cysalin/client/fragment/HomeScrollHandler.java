/*
 * Handles what 10 by smooth-scrolling the home layout using the shared static scrollY and its
 * negation, then clearing the static pendingRefresh flag.
 */
package com.cysalin.client.fragment;

import android.os.Handler;
import android.os.Message;

import com.cysalin.client.util.Logger;

class HomeScrollHandler extends Handler {

  final HomeFragment fragment;

  HomeScrollHandler(HomeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
      case 10:
        Logger.e("HomeFragment", "scrollY == " + HomeFragment.scrollY);
        fragment.scrollLinearLayout.smoothScroll(0, HomeFragment.scrollY, 0, -HomeFragment.scrollY, 1);
        // The flag is static, so clearing it affects every HomeFragment instance.
        HomeFragment.pendingRefresh = false;
        break;
    }
  }
}
