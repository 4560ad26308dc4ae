/*
 * Builds the store screen's banner strip and shows its ads in one of two ways. setBanners chooses
 * the layout: exactly one ad is drawn into a static container with its own click listener, and any
 * other count hides that container and shows the ConvenientBanner carousel, whose pages come from
 * BannerHolderFactory2. Auto-play is started and stopped from outside through startAutoPlay and
 * stopAutoPlay, which need the views that the constructor builds.
 */
package com.cysalin.client.widge;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cysalin.client.R;
import com.cysalin.client.model.AdModel;
import com.cysalin.client.util.DisplayOptionsUtil;

import java.util.ArrayList;
import java.util.List;

public class BannerView extends BaseView {
	private static final String TAG = "OpenStoreFragmentOne";
	/**
	 * Starts empty, so startAutoPlay before setBanners does nothing. setBanners replaces it with
	 * the caller's list by assignment.
	 */
	private List<AdModel> banners = new ArrayList<AdModel>();
	private LayoutInflater inflater;
	private ConvenientBanner banner;
	private RelativeLayout container;
	private TextView titleMainView, titleSubView;
	private ImageView imageView;
	private View rootView;
	Context context;

	public BannerView(Context context) {
		super();
		this.context = context;
		// Views are built eagerly here, so the null check in getView never triggers for this
		// class.
		initViews();
	}

	@Override
	public View getView() {
		if (rootView == null)
			initViews();
		return rootView;
	}

	protected void initViews() {
		inflater = LayoutInflater.from(context);
		rootView = inflater.inflate(R.layout.open_store_fragment_banner_view, null);
		banner = (ConvenientBanner) rootView.findViewById(R.id.convenientBanner);

		container = (RelativeLayout) rootView.findViewById(R.id.rl_root);
		imageView = (ImageView) rootView.findViewById(R.id.imageView_image);
		titleMainView = (TextView) rootView.findViewById(R.id.textView_title_main);
		titleSubView = (TextView) rootView.findViewById(R.id.textView_title_sub);
	}

	public void startAutoPlay() {
		// Pages turn every 3000 ms, and turning starts only when there is at least one ad.
		if (banners.size() > 0) {
			banner.startTurning(3000L);
		}
	}

	public void stopAutoPlay() {
		banner.stopTurning();
	}

	public void setBanners(List<AdModel> banner) {
		this.banners = banner;
		// An empty list falls into the carousel branch, and a null list throws
		// NullPointerException here.
		if (this.banners.size() == 1) {
			final AdModel data = this.banners.get(0);
			container.setVisibility(View.VISIBLE);
			this.banner.setVisibility(View.GONE);

			// Uses the same field mapping as the carousel pages: the image comes from getTitle,
			// the main text from getContent and the sub text from getStartTime.
			ImageLoader.getInstance().displayImage(data.getTitle(), imageView,
					DisplayOptionsUtil.buildOptionsWithCache(R.mipmap.white));
			titleMainView.setText(data.getContent());
			titleSubView.setText(data.getStartTime());
			container.setOnClickListener(new BannerClickListener2(this, data));

		} else {
			container.setVisibility(View.GONE);
			this.banner.setVisibility(View.VISIBLE);
		}

		// Pages are set in both branches, so even the hidden carousel holds the one-item list.
		this.banner.setPages(new BannerHolderFactory2(this), banners)
				.setPageIndicator(new int[] { R.drawable.circle_gray_dog_normal, R.drawable.circle_white_dog })
				.setPageTransformer(ConvenientBanner.Transformer.DefaultTransformer);
	}
}
