/*
 * Opens the tapped commodity in a sharable web view. The URL comes from the item's unwindAmount
 * value, with the user id query appended.
 */
package com.cysalin.client.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cysalin.client.model.H5UrlManager;

/**
 * 商品选项点击事件监听器
 */
class CommodityItemClickListener implements AdapterView.OnItemClickListener {

    final CommodityUnwindActivity activity;

    CommodityItemClickListener(CommodityUnwindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes shopList directly, so the list must match the adapter's items one for
        // one.
        String url = activity.shopList.get(position).getUnwindAmount();
        Intent intent = new Intent(activity, WebViewWithShareActivity.class);
        intent.putExtra("url", H5UrlManager.appendQuery(url, H5UrlManager.buildUserIdQuery()));
        activity.startActivity(intent);
    }
}
