/*
 * Builds one row for each CommodityUnwind. It loads the item's image through the shared
 * ImageLoader and fills three text views with a name, a price line and a count. Each call inflates
 * a new row, and only the last row swaps one divider view for another.
 */
package com.cysalin.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cysalin.client.R;
import com.cysalin.client.model.CommodityUnwind;
import com.cysalin.client.util.DisplayOptionsUtil;
import com.cysalin.client.widge.RoundImageView;

import java.util.ArrayList;

public class CommodityUnwindAdapter extends GenericBaseAdapter<CommodityUnwind> {

	private Context context;
	private LayoutInflater inflater;
	private static final String TAG = "CommodityUnwindAdapter";
	/**
	 * Points to the same list passed to the base class; getView indexes into this reference.
	 */
	private ArrayList<CommodityUnwind> commodities;

	public CommodityUnwindAdapter(Context c,ArrayList<CommodityUnwind> items ) {
		super(items);
		commodities = items;
		context = c;
		inflater = LayoutInflater.from(c);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new view is inflated on every call and convertView is unused. That is why the
		// visibility change below needs no else branch to reset it.
		View v = inflater.inflate(R.layout.item_commodity_unwind, null);
        RoundImageView item_img = (RoundImageView)v.findViewById(R.id.imageview_picture);
		TextView txt_name = (TextView)v.findViewById(R.id.textview_commodity_name);
		TextView txt_num = (TextView)v.findViewById(R.id.textview_need_money);
		TextView txt_maloe = (TextView)v.findViewById(R.id.textview_represent_number);
		View view1 = v.findViewById(R.id.view1);
		View view2 = v.findViewById(R.id.view2);
		CommodityUnwind item = commodities.get(position);
		// The value from getCommodityName is used as the image URI, and R.mipmap.white is the
		// placeholder passed to the cached display options.
		ImageLoader.getInstance().displayImage(item.getCommodityName(), item_img,
				DisplayOptionsUtil.buildOptionsWithCache(R.mipmap.white));
		txt_name.setText(item.getCommodityCode());
		// Builds text such as "￥99返￥10" from a spec of 99 and an unwind time of 10.
		txt_num.setText("￥"+item.getCommoditySpec()+"返￥"+item.getUnwindTime());
		txt_maloe.setText("已有"+item.getUnwindReason()+"人代言");
		// Only the final row, at position size-1, hides view1 and shows view2. Every other row
		// keeps the layout's defaults.
		if(position == commodities.size()-1){
			view1.setVisibility(View.GONE);
			view2.setVisibility(View.VISIBLE);
		}
		return v;
	}
	
}
