/*
 * Feeds a two-column grid of Shop items, each with a square image, a title and a price line. The
 * cell size is computed once in the constructor, and every image view is given the same
 * LayoutParams object.
 */
package com.cysalin.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cysalin.client.R;
import com.cysalin.client.activity.MyApplication;
import com.cysalin.client.model.Shop;
import com.cysalin.client.util.CommonUtil;
import com.cysalin.client.util.DisplayOptionsUtil;
import com.cysalin.client.widge.RoundImageView;

import java.util.List;

public class GoldLaysGridAdapter extends GenericBaseAdapter<Shop> {
	private LayoutInflater inflater;
	private int itemWidth = 0;
	private RelativeLayout.LayoutParams itemLayoutParams;
	private static final String TAG = "GoldLaysGridAdapter";

	public GoldLaysGridAdapter(Context context, List<Shop> items) {
		super(items);
		inflater = LayoutInflater.from(context);
		// Half of the screen width after taking off 10dp. If dp2px returns 30 for 10dp on a 1080
		// px screen, this gives (1080-30)/2 = 525, and integer division drops an odd remainder.
		itemWidth = (MyApplication.getInstance().screenWidth - CommonUtil.dp2px(10.0F, context)) / 2;
		// Width and height are equal, so every icon is square. This single params instance is
		// shared by every icon.
		itemLayoutParams = new RelativeLayout.LayoutParams(itemWidth, itemWidth);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A new row is inflated on every call, so convertView is never reused.
		View v = inflater.inflate(R.layout.gold_lays_grid_item, null);
		RoundImageView icon = (RoundImageView) v.findViewById(R.id.imageView_icon);
		TextView title = (TextView) v.findViewById(R.id.shop_title_tv);
		TextView rerturnMoney = (TextView) v.findViewById(R.id.shop_return_money_tv);
		icon.setLayoutParams(itemLayoutParams);

		Shop shop = (Shop) items.get(position);

		// getShopPhone supplies the image URI and getShopAddress the title. The zip and license
		// values form the price line, so 20 and 5 give "￥20返￥5".
		ImageLoader.getInstance().displayImage(shop.getShopPhone(),
				icon,
				DisplayOptionsUtil
						.buildOptionsWithCache(R.mipmap.default_gray));
		title.setText(shop.getShopAddress());
		rerturnMoney.setText("￥" + shop.getShopZip() + "返￥" + shop.getShopLicense());

		return v;
	}

}
