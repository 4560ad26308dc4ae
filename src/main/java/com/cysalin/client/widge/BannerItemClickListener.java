/*
 * Handles a tap on a carousel page's title strip and opens the commodity screen for that page's
 * AdModel with a fade transition, as the single-ad listener in BannerView does.
 */
package com.cysalin.client.widge;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cysalin.client.R;
import com.cysalin.client.activity.CommodityUnwindActivity;
import com.cysalin.client.activity.MainNewActivity;
import com.cysalin.client.model.AdModel;
import com.cysalin.client.util.Logger;

class BannerItemClickListener implements View.OnClickListener {
	final OpenStoreBannerHolderView holder;
	final AdModel item;
	final Context context;

	BannerItemClickListener(OpenStoreBannerHolderView openStoreBannerHolderView, AdModel data,
			Context context) {
		holder = openStoreBannerHolderView;
		item = data;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		Logger.e("OpenStoreBannerHolderView", "url =  " + item.getLinkUrl());
		// The context is the one the carousel passed to UpdateUI, and it must be a MainNewActivity
		// or the cast below throws ClassCastException. The extras are the title under imageUrl and
		// the image URL under bannerId.
		Intent intent = new Intent(context, CommodityUnwindActivity.class);
		intent.putExtra("imageUrl", item.getTitle());
		intent.putExtra("bannerId", item.getImageUrl());
		context.startActivity(intent);
		((MainNewActivity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}
}
