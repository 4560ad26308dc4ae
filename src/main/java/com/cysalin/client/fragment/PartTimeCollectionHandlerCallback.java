/*
 * Stops the list's pull-to-refresh animation on any handler message; returning false lets the
 * Handler's own handleMessage run as well.
 */
package com.cysalin.client.fragment;

import android.os.Handler.Callback;
import android.os.Message;

class PartTimeCollectionHandlerCallback implements Callback
  {
    final PartTimeCollectionFragment fragment;

    PartTimeCollectionHandlerCallback( PartTimeCollectionFragment fragment )
    {
      this.fragment = fragment;
    }

    @Override
    public boolean handleMessage( Message msg )
    {
      fragment.listView.onRefreshComplete();
      return false;
    }
  }
