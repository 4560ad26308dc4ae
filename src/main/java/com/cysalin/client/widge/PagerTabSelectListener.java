/*
 * Click handler bound to one tab: when the tab is tapped, it switches the strip's pager to the
 * stored page index.
 */
package com.cysalin.client.widge;

import android.view.View;

class PagerTabSelectListener implements View.OnClickListener {
    final PagerSlidingTab tabs;
    final int index;
    PagerTabSelectListener(PagerSlidingTab tabs, int ind) {
        this.tabs = tabs;
        index = ind;
    }

    @Override
    public void onClick(View v) {
        tabs.pager.setCurrentItem(index);
    }
}
