/*
 * Opens the special-offer ad's link in WebViewActivity when its image is tapped.
 * MoneyTwoView.bindSpecial creates one per bound ad, and the link is passed as the "url" extra
 * without the emptiness check the banner listener makes.
 */
package com.cysalin.client.widge;

import android.content.Intent;
import android.view.View;

import com.cysalin.client.activity.WebViewActivity;
import com.cysalin.client.model.AdModel;

 class SpecialClickListener implements View.OnClickListener {
    final AdModel item;
    final MoneyTwoView owner;

    SpecialClickListener(MoneyTwoView view, AdModel model) {
        this.owner = view;
        this.item = model;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(new Intent(this.owner.context, WebViewActivity.class));
        intent.putExtra("url", this.item.getLinkUrl());
        this.owner.context.startActivity(intent);
    }

}
