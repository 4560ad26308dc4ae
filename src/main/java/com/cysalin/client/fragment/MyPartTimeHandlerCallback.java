/*
 * Ends the pull-to-refresh animation of the fragment's list for any message its handler receives;
 * MyPartTimeRefreshListener sends one when no more pages remain.
 */
package com.cysalin.client.fragment;

import android.os.Handler.Callback;
import android.os.Message;

class MyPartTimeHandlerCallback implements Callback
  {
    final MyPartTimeFragment fragment;

    MyPartTimeHandlerCallback( MyPartTimeFragment fragment )
    {
      this.fragment = fragment;
    }

    @Override
    public boolean handleMessage( Message msg )
    {
      fragment.listView.onRefreshComplete();
      // Returning false lets the Handler's own handleMessage run as well.
      return false;
    }
  }
