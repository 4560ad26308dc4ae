/*
 * Opens one of a shop's featured items in WebViewWithShareActivity when its image in ShopView is
 * tapped.
 */
package com.cysalin.client.widge;

import android.content.Intent;
import android.view.View;

import com.cysalin.client.activity.WebViewWithShareActivity;
import com.cysalin.client.model.AppInfo;
import com.cysalin.client.util.Logger;

class ShopGoodsClickListener implements View.OnClickListener {
	final ShopView outer;

	ShopGoodsClickListener(ShopView shopView) {
		outer = shopView;
	}

	@Override
	public void onClick(View v) {
		// The tag is the item index j that ShopView.addGoodsImages stored, unboxed from Integer.
		// The URL is that item's getShopOwner value followed by &from=And and the app version.
		int position = (int) v.getTag();
		Logger.e("OpenStoreFragmentShop", "" + position);
		Intent intent = new Intent(outer.context, WebViewWithShareActivity.class);
		intent.putExtra("url", outer.shop.getShopItems().get(position).getShopOwner() + "&from=And" + AppInfo.appVersion);
		outer.context.startActivity(intent);
	}
}
