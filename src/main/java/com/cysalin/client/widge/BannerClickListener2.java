/*
 * Opens the commodity screen, with a fade transition, for the single ad that BannerView shows
 * outside the carousel. The ad's title and image URL go along as intent extras.
 */
package com.cysalin.client.widge;

import android.content.Intent;
import android.view.View;

import com.cysalin.client.R;
import com.cysalin.client.activity.CommodityUnwindActivity;
import com.cysalin.client.activity.MainNewActivity;
import com.cysalin.client.model.AdModel;
import com.cysalin.client.util.Logger;

class BannerClickListener2 implements View.OnClickListener {
	final BannerView outer;
	final AdModel item;

	BannerClickListener2(BannerView bannerView, AdModel data) {
		outer = bannerView;
		item = data;
	}

	@Override
	public void onClick(View v) {
		Logger.e("OpenStoreFragmentOne", "url =  " + item.getLinkUrl());
		// outer.context must be a MainNewActivity, or the transition call below throws
		// ClassCastException. The title goes under the key imageUrl and the image URL under
		// bannerId.
		Intent intent = new Intent(outer.context, CommodityUnwindActivity.class);
		intent.putExtra("imageUrl", item.getTitle());
		intent.putExtra("bannerId", item.getImageUrl());
		outer.context.startActivity(intent);
		((MainNewActivity) outer.context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}
}
