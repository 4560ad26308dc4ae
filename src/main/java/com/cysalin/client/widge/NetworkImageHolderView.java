/*
 * Renders one banner page for ConvenientBanner. createView builds a stretched ImageView and keeps
 * it, and UpdateUI loads the ad's image into that view and attaches a BannerClickListener for the
 * ad. createView must run first, because UpdateUI uses the stored view.
 */
package com.cysalin.client.widge;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.CBPageAdapter;
import com.cysalin.client.R;
import com.cysalin.client.model.AdModel;
import com.cysalin.client.util.DisplayOptionsUtil;
import com.cysalin.client.util.Logger;

public class NetworkImageHolderView implements CBPageAdapter.Holder<AdModel> {
    private static final String TAG = "NetworkImageHolderView";
    private ImageView imageView;

    public NetworkImageHolderView() {
        Logger.e(TAG, "NetworkImageHolderView");
    }

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, final AdModel banner) {
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(banner.getTitle(), imageView, DisplayOptionsUtil.buildOptionsWithCache(R.mipmap.white));
        // A new listener on every update makes a tap open the ad most recently bound to this view.
        imageView.setOnClickListener(new BannerClickListener(this, banner, context));
    }

}
