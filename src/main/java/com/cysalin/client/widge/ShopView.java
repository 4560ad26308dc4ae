/*
 * Shows a recommended shop as a header with its avatar and name, above a row of up to three item
 * images. The constructor builds the views, and setShop binds a RecommendShopModel and rebuilds
 * the image row. Both click listeners read the shop field back through this view when tapped, so
 * they open whichever shop was set last.
 */
package com.cysalin.client.widge;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cysalin.client.R;
import com.cysalin.client.activity.MyApplication;
import com.cysalin.client.model.RecommendShopModel;
import com.cysalin.client.model.Shop;
import com.cysalin.client.util.CommonUtil;
import com.cysalin.client.util.DisplayOptionsUtil;

import java.util.ArrayList;

public class ShopView extends BaseView {
	private static final String TAG = "OpenStoreFragmentShop";
	/**
	 * Set by setShop and read by both click listeners. It is null until setShop is first called.
	 */
	RecommendShopModel shop;
	private LayoutInflater inflater;
	private View rootView;
	private ArrayList<View> goodsViews;
	private ArrayList<ImageView> indicators;
	private ViewPager goodsPager;
	private RelativeLayout titleLayout;
	private LinearLayout indicator;
	private LinearLayout goodsLayout;
	private CircleImageView headImage;
	private TextView shopName;
	Context context;

	public ShopView(Context context) {
		super();
		this.context = context;
		// Views are built eagerly, so getView normally returns the view from the constructor.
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
		rootView = inflater.inflate(R.layout.open_store_fragment_view_shop, null);
		indicator = (LinearLayout) rootView.findViewById(R.id.ll_indicator);
		goodsPager = (ViewPager) rootView.findViewById(R.id.viewPager_goods);
		goodsLayout = (LinearLayout) rootView.findViewById(R.id.linearLayout_goods);
		headImage = (CircleImageView) rootView.findViewById(R.id.imageView_head);
		shopName = (TextView) rootView.findViewById(R.id.textView_shop);
		titleLayout = (RelativeLayout) rootView.findViewById(R.id.rl_shop_title);
		titleLayout.setOnClickListener(new ShopNameClickListener(this));

		goodsViews = new ArrayList<View>();
	}

	public void setShop(RecommendShopModel shopModel) {
		shop = shopModel;
		// goodsViews and the layout are both cleared, so each setShop call replaces the
		// images in goodsLayout.
		goodsViews.clear();
		goodsLayout.removeAllViews();
		// The avatar URL comes from getShopPhone and is shown with the default display options.
		ImageLoader.getInstance().displayImage(shopModel.getShopPhone(), headImage, DisplayOptionsUtil.defaultOptions());
		shopName.setText(shopModel.getShopName());

		addGoodsImages();
	}

	private void addGoodsImages() {
		// At most three images are built, one for each of the shop's first items.
		ArrayList<Shop> items = shop.getShopItems();

		for (int j = 0; j < 3 && j < items.size(); j++) {
			RoundImageView imageView = new RoundImageView(context);
			imageView.setType(1);

			imageView.setBorderRadius(CommonUtil.dp2px(2.5f, context));
			// The 17 dp height set here is overwritten just below.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					CommonUtil.dp2px(17, context));
			// Each image is a square one third of the screen width left after four 5 dp gaps. For
			// example, on a 1080 px screen where 5 dp is 15 px, the side is (1080 - 60) / 3 = 340
			// px.
			lp.height = (MyApplication.getInstance().screenWidth - CommonUtil.dp2px(5, context) * 4) / 3;
			lp.width = (MyApplication.getInstance().screenWidth - CommonUtil.dp2px(5, context) * 4) / 3;
			// 设置图片之间的间距
			lp.setMargins(CommonUtil.dp2px(5, context), 0, 0, 0);
			goodsLayout.addView(imageView, lp);
			// ShopGoodsClickListener reads this tag to find which item was tapped.
			imageView.setTag(j);
			imageView.setOnClickListener(new ShopGoodsClickListener(this));

			// The item's image URL comes from getShopPhone, with a white placeholder while it
			// loads.
			ImageLoader.getInstance().displayImage(items.get(j).getShopPhone(), imageView,
					DisplayOptionsUtil.buildOptionsWithCache(R.mipmap.white));
		}
	}
}
