/*
 * Passes the clicked view's Integer tag to the indicator's setSelectColor, so every tab view must
 * carry such a tag.
 */
package com.cysalin.client.widge;

import android.view.View;

class SimpleIndicatorClickListener implements View.OnClickListener {

    final SimpleViewPagerIndicator indicator;

    SimpleIndicatorClickListener(SimpleViewPagerIndicator indicator) {
        this.indicator=indicator;
    }

    @Override
    public void onClick(View v) {
        indicator.setSelectColor((Integer)v.getTag());
    }
}
