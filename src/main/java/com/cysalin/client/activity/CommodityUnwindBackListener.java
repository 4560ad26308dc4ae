/*
 * Starts the commodity screen's exit by calling slideOutPage when back is pressed.
 */
package com.cysalin.client.activity;

import android.view.View;

/**
 * 刷新点击返回按钮监听器
 */
class CommodityUnwindBackListener implements View.OnClickListener {

    final CommodityUnwindActivity activity;

    CommodityUnwindBackListener(CommodityUnwindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.slideOutPage();
    }
}
