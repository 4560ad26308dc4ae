/*
 * Opens a shop in WebViewWithShareActivity when a cell of GoodsView's grid is tapped.
 */
package com.cysalin.client.widge;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cysalin.client.activity.WebViewWithShareActivity;
import com.cysalin.client.util.CommonUtil;

class GoodsItemClickListener implements AdapterView.OnItemClickListener {
	final GoodsView goodsView;

	GoodsItemClickListener(GoodsView goodsView) {
		this.goodsView = goodsView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(goodsView.context, WebViewWithShareActivity.class);
		// position indexes goodsView.goods, the same list the grid adapter shows, so the tapped
		// cell and the shop match. The URL is the shop's getShopOwner value passed through
		// CommonUtil.appendUserInfoToUrl.
		intent.putExtra("url", CommonUtil.appendUserInfoToUrl(goodsView.goods.get(position).getShopOwner()));
		goodsView.context.startActivity(intent);
	}
}
