/*
 * Opens a banner ad's link in WebViewActivity when its image is tapped. NetworkImageHolderView
 * creates one listener per displayed ad, giving it that ad and the page's Context, and a tap
 * passes the link as the "url" extra.
 */
package com.cysalin.client.widge;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cysalin.client.activity.WebViewActivity;
import com.cysalin.client.model.AdModel;
import com.cysalin.client.util.CommonUtil;
import com.cysalin.client.util.Logger;

 class BannerClickListener implements View.OnClickListener {
    final AdModel banner;
    final Context context;
    final NetworkImageHolderView owner;

    BannerClickListener(NetworkImageHolderView view, AdModel startPage, Context context) {
        this.owner = view;
        this.banner = startPage;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        Logger.e("NetworkImageHolderView", "url =  " + this.banner.getLinkUrl());
        // When CommonUtil.isEmpty reports the link empty, the tap only logs and no activity
        // starts.
        if (!CommonUtil.isEmpty(this.banner.getLinkUrl())) {
            Intent intent = new Intent(this.context, WebViewActivity.class);
            intent.putExtra("url", this.banner.getLinkUrl());
            this.context.startActivity(intent);
        }
    }

}
