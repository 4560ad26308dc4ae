/*
 * Opens the goods list for a category tapped in PanelView's grid, in WebViewWithShareActivity.
 */
package com.cysalin.client.widge;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.cysalin.client.activity.WebViewWithShareActivity;
import com.cysalin.client.model.CategoryModel;
import com.cysalin.client.util.CommonUtil;

class PanelItemClickListener implements AdapterView.OnItemClickListener {
	final PanelView outer;

	PanelItemClickListener(PanelView panelView) {
		outer = panelView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes outer.categories, which PanelAdapter also reads, so the tapped cell and
		// the model match.
		CategoryModel categoryModel = outer.categories.get(position);

		Intent intent = new Intent(outer.context, WebViewWithShareActivity.class);
		String url = "http://shop.mall.example/wap/api/listofgoods.php";
		url = CommonUtil.appendUserInfoToUrl(url);
		// The category name is URL encoded before it is appended.
		url = url + "&cat_id=" + categoryModel.getCategoryLevel() + "&cat_name=" + Uri.encode(categoryModel.getCategoryIcon());
		intent.putExtra("url", url);
		outer.context.startActivity(intent);
	}
}
