/*
 * Pulling up passes the fragment's current pageNumber to loadPage. This listener never changes
 * pageNumber, so moving to the next page depends on code in the fragment.
 */
package com.cysalin.client.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-to-refresh listener. Pulling down does nothing; pulling up reloads the current page.
 */
class MyInvestmentRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final MyInvestmentFragment fragment;

    MyInvestmentRefreshListener(MyInvestmentFragment fragment) { 
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.loadPage(fragment.pageNumber);
    }
}
