/*
 * Renders one ConvenientBanner page for an AdModel. createView inflates the page and keeps its
 * child views in fields, and UpdateUI fills those fields, so UpdateUI must run after createView on
 * the same holder.
 */
package com.cysalin.client.widge;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.CBPageAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cysalin.client.R;
import com.cysalin.client.model.AdModel;
import com.cysalin.client.util.DisplayOptionsUtil;

public class OpenStoreBannerHolderView implements CBPageAdapter.Holder<AdModel>{
	private static final String TAG = "OpenStoreBannerHolderView";
	private View rootView;
	private ImageView imageView;
	private LinearLayout titleLayout;
	private TextView titleMainView,titleSubView;
	
	@Override
	public View createView(Context context) {
		rootView = View.inflate(context, R.layout.open_store_fragment_view_banner_item, null);
		titleLayout = (LinearLayout) rootView.findViewById(R.id.animation_ll_title);
		imageView = (ImageView) rootView.findViewById(R.id.imageView_image);
		titleMainView = (TextView) rootView.findViewById(R.id.textView_title_main);
		titleSubView = (TextView) rootView.findViewById(R.id.textView_title_sub);
		return rootView;
	}

	@Override
	public void UpdateUI(final Context context, int position, final AdModel data) {
		// The image comes from getTitle, with a white placeholder while it loads, the main text
		// from getContent and the sub text from getStartTime, matching BannerView's single-ad
		// layout.
		ImageLoader.getInstance().displayImage(data.getTitle(),imageView,DisplayOptionsUtil.buildOptionsWithCache(R.mipmap.white));
		titleMainView.setText(data.getContent());
		titleSubView.setText(data.getStartTime());
		
		// Only the title strip responds to taps. Each UpdateUI call attaches a new listener bound
		// to the current data, which replaces the previous listener.
		titleLayout.setOnClickListener(new BannerItemClickListener(this, data, context));
	}

}
