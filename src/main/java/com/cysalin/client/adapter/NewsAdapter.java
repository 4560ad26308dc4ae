/*
 * Shows news items as cards. Each card has a large image whose height follows the screen width, a
 * title line, an author line and an optional small marker image. The card's clickable layout gets
 * a DoingsNewsClickListener, which opens the item in WebViewActivity using this adapter's context.
 * A fresh row is inflated per call, and only the last row shows the trailing view.
 */
package com.cysalin.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cysalin.client.R;
import com.cysalin.client.activity.MyApplication;
import com.cysalin.client.model.DoingsNewsModel;
import com.cysalin.client.util.DisplayOptionsUtil;
import com.cysalin.client.widge.RoundImageView;

import java.util.ArrayList;

public class NewsAdapter extends GenericBaseAdapter {

	/**
	 * Package-private because DoingsNewsClickListener reads it to build and start its intent.
	 */
	Context context;
	private ArrayList<DoingsNewsModel> news;

	private static final String TAG = "DoingsNewsAdapter";
	private LayoutInflater inflater;

	public NewsAdapter(Context context, ArrayList<DoingsNewsModel> news) {
		super(news);
		this.context = context;
		this.news = news;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = inflater.inflate(R.layout.item_doing_news, null);
		TextView time = (TextView) v.findViewById(R.id.textview_time);
		TextView see_detial = (TextView) v
				.findViewById(R.id.textview_see_details);
		RoundImageView img_big = (RoundImageView) v
				.findViewById(R.id.imageview_big);
		ImageView img_small = (ImageView) v.findViewById(R.id.imageview_small);
		LinearLayout layout = (LinearLayout) v.findViewById(R.id.news_item_ll);
		View view = (View) v.findViewById(R.id.view);

		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// The image width is taken as the screen width minus 60 px, and the height as 57% of that.
		// On a 1080 px screen that gives 1020 and (int) 581.4 = 581. Only the height is written to
		// the params; the width stays as the layout sets it.
		double picWidth = MyApplication.getInstance().screenWidth - 60;
		double picHeight = picWidth * 0.57;
		// The cast requires img_big's parent in the layout to be a RelativeLayout; any other
		// parent type throws ClassCastException.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) img_big
				.getLayoutParams();
		params.height = (int) picHeight;
		img_big.setLayoutParams(params);

		DoingsNewsModel item = news.get(position);
		time.setText(item.getTitle());
		ImageLoader.getInstance()
				.displayImage(item.getContent(),
						img_big,
						DisplayOptionsUtil.buildOptions(false,
								R.mipmap.default_gray));
		see_detial.setText(item.getAuthor());

		// getUrl acts as a flag: "0" shows the small image and "1" hides it. Any other value, null
		// included, leaves the layout's default visibility.
		String flag = item.getUrl();
		if ("0".equals(flag)) {
			img_small.setVisibility(View.VISIBLE);
		} else if ("1".equals(flag)) {
			img_small.setVisibility(View.GONE);
		}

		layout.setOnClickListener(new DoingsNewsClickListener(this,item));

		// Only the row at position size-1 shows the trailing view.
		if (position == news.size() - 1) {
			view.setVisibility(View.VISIBLE);
		} else {
			view.setVisibility(View.GONE);
		}

		return v;
	}
}
