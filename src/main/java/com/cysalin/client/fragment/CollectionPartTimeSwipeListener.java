/*
 * Keeps the fragment's isLoading flag equal to whether the swipe list is showing an item's menu.
 * Swipe start and stop events are ignored.
 */
package com.cysalin.client.fragment;

import com.cysalin.client.widge.SwipeListView;

class CollectionPartTimeSwipeListener implements SwipeListView.SwipeActionListener
  {
    final CollectionPartTimeFragment fragment;

    CollectionPartTimeSwipeListener( CollectionPartTimeFragment fragment )
    {
      this.fragment = fragment;
    }

    @Override
    public void onSwipeStart()
    {
    }

    @Override
    public void onSwipeStop()
    {
    }

    @Override
    public void onSwipeMenuChanged()
    {
      // CollectionPartTimeItemClickListener reads this flag to skip row taps while a menu is open.
      fragment.isLoading = fragment.listView.isMenuShown();
    }
  }
