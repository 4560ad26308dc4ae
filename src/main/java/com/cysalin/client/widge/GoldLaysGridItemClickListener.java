/*
 * Handles taps on the GoldLaysGridView grid. When the tapped Shop has a non-empty shopOwner value,
 * it opens WebViewWithShareActivity, passing that value with a user-id query appended as the "url"
 * extra. Taps on shops without one do nothing.
 */
package com.cysalin.client.widge;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cysalin.client.activity.WebViewWithShareActivity;
import com.cysalin.client.model.H5UrlManager;
import com.cysalin.client.util.CommonUtil;

class GoldLaysGridItemClickListener implements AdapterView.OnItemClickListener {
    final GoldLaysGridView gridView;

    GoldLaysGridItemClickListener(GoldLaysGridView gridView) {
        this.gridView = gridView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the grid's items list directly; that list is the one the adapter
        // displays, so positions and list indexes match.
        if (!CommonUtil.isEmpty(gridView.items.get(position).getShopOwner())) {
            Intent intent = new Intent(gridView.context, WebViewWithShareActivity.class);
            intent.putExtra("url", H5UrlManager.appendQuery(this.gridView.items.get(position).getShopOwner(), H5UrlManager.buildUserIdQueryLower(1)));
            this.gridView.context.startActivity(intent);
        }
    }
}
