/*
 * Opens the shop's home page in WebViewActivity when ShopView's title bar is tapped.
 */
package com.cysalin.client.widge;

import android.content.Intent;
import android.view.View;

import com.cysalin.client.activity.WebViewActivity;
import com.cysalin.client.model.AppInfo;

class ShopNameClickListener implements View.OnClickListener {
	final ShopView outer;

	ShopNameClickListener(ShopView shopView) {
		outer = shopView;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(outer.context, WebViewActivity.class);
		// The shop id is read from getShopAddress at click time, so it always reflects the last
		// setShop call. The app version is appended after from=And.
		intent.putExtra("url",
				"http://shop.mall.example/wap/home.php?id=" + outer.shop.getShopAddress() + "&from=And" + AppInfo.appVersion);
		outer.context.startActivity(intent);
	}
}
