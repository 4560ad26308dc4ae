/*
 * Fills one row per FindModel: a main image, an optional corner image, a title and three counters
 * for views, participants and days left. Each count is text from the model. It is hidden when it
 * equals "0", shown as is below 100000, and otherwise shortened to units of ten thousand by
 * dropping its last four digits. A fresh row is inflated for every position.
 */
package com.cysalin.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cysalin.client.R;
import com.cysalin.client.model.FindModel;
import com.cysalin.client.util.CommonUtil;
import com.cysalin.client.util.DisplayOptionsUtil;

import java.util.ArrayList;

public class FindAdapter extends GenericBaseAdapter {

	private Context context;

	private LayoutInflater inflater;

	private ArrayList<FindModel> findItems;
	private static final String TAG = "FindAdapter";

	public FindAdapter(Context c, ArrayList<FindModel> items) {
		super(items);
		context = c;
		findItems = items;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = inflater.inflate(R.layout.item_find_fragment, null);
		FindModel item = findItems.get(position);
		ImageView item_img = (ImageView) v
				.findViewById(R.id.imageview_find_item);
		ImageView img_right = (ImageView) v.findViewById(R.id.imageview_right);
		TextView txt_game_name = (TextView) v
				.findViewById(R.id.textview_game);
		TextView txt_browse_number = (TextView) v
				.findViewById(R.id.textview_browse);
		TextView txt_number = (TextView) v
				.findViewById(R.id.textview_number);

		TextView time = (TextView) v.findViewById(R.id.textview_time);
		// The title comes from getImageUrl, and the main image is loaded from getAuthor with
		// rounded display options.
		txt_game_name.setText(item.getImageUrl());
		ImageLoader.getInstance().displayImage(item.getAuthor(), item_img,
				DisplayOptionsUtil.buildOptionsWithRound(false, 800, 0, R.mipmap.default_gray));

		// With no status value the corner image is hidden; otherwise the status is loaded as an
		// image URI with the loader's default options.
		if (CommonUtil.isEmpty(item.getStatus())) {
			img_right.setVisibility(View.GONE);
		} else {
			ImageLoader.getInstance().displayImage(item.getStatus(), img_right);
		}
		
		String views = item.getViews();
		String number = item.getCategory();
		// views must be a decimal integer string. Text such as "" makes parseInt throw
		// NumberFormatException, and null makes equals throw.
		if(views.equals("0")){
			txt_browse_number.setVisibility(View.GONE);
		} else if(Integer.parseInt(views) < 100000){
			txt_browse_number.setText(views+"浏览");
		}else{
			// Dropping four digits rounds down: "123456" becomes "12万浏览" and "100000" becomes
			// "10万浏览".
			txt_browse_number.setText(views.substring(0, views.length()-4)+"万浏览");
		}
		// The participant count follows the same three cases as the view count above.
		if(number.equals("0")){
			txt_number.setVisibility(View.GONE);
		}else if(Integer.parseInt(number) < 100000){
			txt_number.setText(number+"人参与");
		}else{
			txt_number.setText(number.substring(0, number.length()-4)+"万参与");
		}
		// A tag of "0" hides the time line; any other value is shown before "天剩余", so "3" gives
		// "3天剩余".
		if(item.getTag().equals("0")){
			time.setVisibility(View.GONE);
		}else{
			time.setText(item.getTag()+"天剩余");
		}
		return v;
	}
}
