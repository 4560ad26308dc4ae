/*
 * Click handler for one tab: when the tab is tapped, it moves the tab strip's pager to the page at
 * the stored index.
 */
package com.cysalin.client.widge;

import android.view.View;

class PagerTabClickListener implements View.OnClickListener {
    final PagerSlidingTab tabs;
    final int index;

    PagerTabClickListener(PagerSlidingTab tabs, int ind) {
        this.tabs = tabs;
        index = ind;
    }

    @Override
    public void onClick(View v) {
        tabs.pager.setCurrentItem(index);
    }
}
