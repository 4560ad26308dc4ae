/*
 * Opens WebViewActivity for one news item when its row is tapped. The "url" extra starts from
 * H5UrlManager's user-id query, and the item's getTime value is added to it with appendQuery. The
 * activity is then started from the adapter's context field.
 */
package com.cysalin.client.adapter;

import android.content.Intent;
import android.view.View;

import com.cysalin.client.activity.WebViewActivity;
import com.cysalin.client.model.DoingsNewsModel;
import com.cysalin.client.model.H5UrlManager;

class DoingsNewsClickListener implements View.OnClickListener {
	final NewsAdapter adapter;
	final DoingsNewsModel newsItem;

	DoingsNewsClickListener(NewsAdapter adapter,DoingsNewsModel item) {
		this.adapter = adapter;
		newsItem = item;
	}

	@Override
	public void onClick(View v) {
		Intent browseAdIntent = new Intent(adapter.context, WebViewActivity.class);
		String params = H5UrlManager.buildUserIdQuery();
		params = H5UrlManager.appendQuery(newsItem.getTime(), params);

		browseAdIntent.putExtra("url", params);

		adapter.context.startActivity(browseAdIntent);
	}
}
