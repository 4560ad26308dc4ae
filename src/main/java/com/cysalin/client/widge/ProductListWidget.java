/*
 * Builds a vertical column of full-width pictures, one per AdModel, and makes each picture open
 * its link in WebViewActivity when tapped. getView creates the LinearLayout on first use, and
 * setItems calls it first so the column exists even if nothing has asked for the view yet. Each
 * setItems call clears the column and rebuilds it, so the pictures shown always follow the last
 * list passed in. A title starting with http loads through the shared ImageLoader; any other
 * non-empty title is read as a drawable id.
 */
package com.cysalin.client.widge;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cysalin.client.R;
import com.cysalin.client.activity.WebViewActivity;
import com.cysalin.client.model.AdModel;
import com.cysalin.client.util.CommonUtil;
import com.cysalin.client.util.DisplayOptionsUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Column of ad pictures on the wealth home page; a picture with a link opens it in the web view.
 * Each ad's title is its image URL or, for the local placeholders, a drawable resource id.
 */
public class ProductListWidget extends BaseView {
    private final Context context;
    private LinearLayout rootView;

    public ProductListWidget(Context context) {
        this.context = context;
    }

    @Override
    public View getView() {
        // Lazy creation: the layout is built once, so later calls return the same instance that
        // setItems fills.
        if (rootView == null) {
            initViews();
        }
        return rootView;
    }

    @Override
    protected void initViews() {
        rootView = new LinearLayout(context);
        rootView.setOrientation(LinearLayout.VERTICAL);
    }

    public void setItems(List<AdModel> items) {
        getView();
        // Clearing first keeps a second setItems call from stacking the new pictures under the old
        // ones.
        rootView.removeAllViews();
        for (final AdModel item : items) {
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setAdjustViewBounds(true);
            String image = item.getTitle();
            if (image != null && image.startsWith("http")) {
                ImageLoader.getInstance().displayImage(image, imageView,
                        DisplayOptionsUtil.buildOptionsWithCache(R.mipmap.white));
            } else if (!CommonUtil.isEmpty(image)) {
                // A non-empty title that does not start with http must be a decimal resource id;
                // any other text makes parseInt throw NumberFormatException.
                imageView.setImageResource(Integer.parseInt(image));
            }
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A picture without a link still takes the tap but starts nothing.
                    if (!CommonUtil.isEmpty(item.getLinkUrl())) {
                        Intent intent = new Intent(context, WebViewActivity.class);
                        intent.putExtra("url", item.getLinkUrl());
                        context.startActivity(intent);
                    }
                }
            });
            // Full width with wrap_content height, together with adjustViewBounds, lets each
            // picture keep its aspect ratio as it stretches across the column.
            rootView.addView(imageView, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }
}
