/*
 * Opens a tapped endorsement row's product page in WebViewWithShareActivity. The row's product
 * name is read from the owning EndorsementView's items at the clicked position and becomes the id
 * parameter. H5UrlManager then appends the user query before the url goes in the "url" extra.
 */
package com.cysalin.client.widge;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cysalin.client.activity.WebViewWithShareActivity;
import com.cysalin.client.model.H5UrlManager;
import com.cysalin.client.util.Logger;

class EndorsementItemClickListener implements AdapterView.OnItemClickListener {
    final EndorsementView owner;

    EndorsementItemClickListener(EndorsementView json) {
        this.owner = json;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Logger.e("MyEndorsementView", "position:" + position);

        // position indexes owner.items, which bindData also hands to the adapter, so rows and
        // models stay aligned.
        String url = "http://store.example/wap/good.php?id=" + owner.items.get(position).getProductName();
        Intent intent = new Intent(owner.context, WebViewWithShareActivity.class);
        intent.putExtra("url", H5UrlManager.appendQuery(url, H5UrlManager.buildUserIdQueryLower(1)));
        owner.context.startActivity(intent);
    }
}
