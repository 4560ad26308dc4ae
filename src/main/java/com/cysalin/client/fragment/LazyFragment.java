/*
 * Base fragment that records in loaded whether it is visible to the user. On each visibility
 * change it calls loadData through onVisible or onInvisible, and subclasses may override either.
 */
package com.cysalin.client.fragment;

import android.support.v4.app.Fragment;

abstract class LazyFragment extends Fragment {

  private static final String TAG = "LazyFragment";
  protected boolean loaded;

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // Reads the hint back after super stores it, so loaded mirrors the current state.
    if (getUserVisibleHint()) {
      loaded = true;
      onVisible();
    } else {
      loaded = false;
      onInvisible();
    }
  }

  protected void onVisible() {
    loadData();
  }

  protected void onInvisible() {
    loadData();
  }

  protected abstract void loadData();
}
