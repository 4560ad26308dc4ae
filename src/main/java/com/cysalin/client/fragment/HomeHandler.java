/*
 * Message handler for the home fragment: what 15 shows msg.obj as a toast, and what 16 sets the
 * update dialog's progress.
 */
package com.cysalin.client.fragment;

import android.os.Handler;
import android.os.Message;

class HomeHandler extends Handler {

  final HomeFragment fragment;

  HomeHandler(HomeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
      case 15:
        fragment.mainActivity.showToastMessage(msg.obj.toString());
        break;
      case 16:
        // msg.obj must be an Integer here, or the cast throws.
        fragment.updateDialog.setProgress((Integer) msg.obj);
        break;
    }
  }
}
