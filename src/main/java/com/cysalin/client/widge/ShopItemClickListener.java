package com.cysalin.client.widge;

import android.content.Intent;
import android.view.View;

import com.cysalin.client.activity.WebViewWithShareActivity;
import com.cysalin.client.model.Shop;

import java.util.List;

class ShopItemClickListener implements View.OnClickListener {
    final ShopListView owner;
    final List items;
    final int position;

    ShopItemClickListener(ShopListView banView, List list, int i) {
        owner = banView;
        items = list;
        position = i;
    }

    @Override
    public void onClick(View v) {
        Intent intent2 = new Intent(owner.context, WebViewWithShareActivity.class);
        intent2.putExtra("url", ((Shop) items.get(position)).getShopOwner());
        owner.context.startActivity(intent2);
    }
}
