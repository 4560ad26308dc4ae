package com.cysalin.client.fragment;

import android.view.View;

/**
 * Interrupts the download thread, then closes the fragment's update dialog.
 */
class ThreadCancelListener implements View.OnClickListener {

  final HomeFragment fragment;
  final Thread thread;

  ThreadCancelListener(HomeFragment fragment, Thread thread) {
    this.fragment = fragment;
    this.thread = thread;
  }

  @Override
  public void onClick(View v) {
    thread.interrupt();
    fragment.updateDialog.cancel();
  }
}
