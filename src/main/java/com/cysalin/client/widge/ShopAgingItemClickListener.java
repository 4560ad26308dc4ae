/*
 * Opens a web page for the tapped grid cell by passing that shop's getShopOwner value to
 * WebViewActivity as the "url" extra.
 */
package com.cysalin.client.widge;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cysalin.client.activity.WebViewActivity;

class ShopAgingItemClickListener implements AdapterView.OnItemClickListener {
    final ShopAgingView shopAgingView;

    ShopAgingItemClickListener(ShopAgingView shopAgingView) {
        this.shopAgingView=shopAgingView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(shopAgingView.context, WebViewActivity.class);
        // position indexes the shared items list, which is the same list the grid's adapter shows.
        intent.putExtra("url", shopAgingView.items.get(position).getShopOwner());
        shopAgingView.context.startActivity(intent);
    }
}
