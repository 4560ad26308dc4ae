/*
 * Ends the pull-to-refresh state on the home fragment's scroll view when run.
 */
package com.cysalin.client.fragment;

class HomeLoadRunnable implements Runnable {

  final HomeFragment fragment;

  HomeLoadRunnable(HomeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {
    fragment.pullRefreshScrollView.onRefreshComplete();
  }
}
