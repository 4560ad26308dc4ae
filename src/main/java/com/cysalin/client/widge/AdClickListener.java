/*
 * Opens an ad's link in WebViewActivity when its page image is clicked, passing the link as the
 * "url" extra through the owning AdLoopView's context; ads with an empty link do nothing.
 */
package com.cysalin.client.widge;

import android.content.Intent;
import android.view.View;

import com.cysalin.client.activity.WebViewActivity;
import com.cysalin.client.model.AdModel;
import com.cysalin.client.util.CommonUtil;

class AdClickListener implements View.OnClickListener {
	final AdLoopView owner;
	final AdModel ad;
	AdClickListener(AdLoopView owner, AdModel ad) {
		this.owner = owner;
		this.ad = ad;
	}
	@Override
	public void onClick(View v) {
		try {
			if (!CommonUtil.isEmpty(ad.getLinkUrl())) {
				Intent intent = new Intent(owner.context, WebViewActivity.class);
				intent.putExtra("url", ad.getLinkUrl());
				owner.context.startActivity(intent);
			}
		} catch (final Exception e) {}
		
	}
}
