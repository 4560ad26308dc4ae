/*
 * Runnable that ends the fragment's pull-to-refresh state when run; it holds nothing but the
 * fragment reference and can be posted to run later.
 */
package com.cysalin.client.fragment;

class ManageMoneyHomeRefreshTask implements Runnable {
    final ManageMoneyHomeFragment fragment;

    ManageMoneyHomeRefreshTask(ManageMoneyHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.pullRefreshView.onRefreshComplete();
    }
}
