/*
 * Shows product categories in a four-column grid that can be collapsed to two rows. setCategories
 * copies the models into the list that PanelAdapter and PanelItemClickListener both read, installs
 * the adapter and sizes the grid to all its rows. Taps on the more row or the more icon then
 * switch between that full height and two rows through updateHeight, and the expanded flag records
 * which height is shown.
 */
package com.cysalin.client.widge;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cysalin.client.R;
import com.cysalin.client.model.CategoryModel;
import com.cysalin.client.util.DisplayOptionsUtil;
import com.cysalin.client.util.Logger;

import java.util.ArrayList;

public class PanelView extends BaseView {
	private static final String TAG = "OpenStoreFragmentPanel";
	/**
	 * Refilled in place by setCategories. PanelAdapter and PanelItemClickListener both index it by
	 * grid position.
	 */
	ArrayList<CategoryModel> categories = new ArrayList<>();
	private LayoutInflater inflater;
	private View rootView;
	private RelativeLayout moreLayout;
	private ImageView moreIcon;
	private GridView gridView;
	private PanelAdapter adapter;
	/**
	 * true while the grid shows every row, and false while it is cut to two rows.
	 */
	private boolean expanded = false;
	Context context;

	public PanelView(Context context) {
		super();
		this.context = context;
		initViews();
	}

	public View getView() {
		if (rootView == null)
			initViews();
		return rootView;
	}

	protected void initViews() {
		inflater = LayoutInflater.from(context);
		rootView = inflater.inflate(R.layout.open_store_fragment_view_panel, null);
		gridView = (GridView) rootView.findViewById(R.id.gridView_panel);
		moreLayout = (RelativeLayout) rootView.findViewById(R.id.rl_more);
		moreIcon = (ImageView) rootView.findViewById(R.id.iv_more);
		moreLayout.setOnClickListener(this);
		moreIcon.setOnClickListener(this);
		gridView.setOnItemClickListener(new PanelItemClickListener(this));

	}

	public void setCategories(ArrayList<CategoryModel> category) {
		categories.clear();
		categories.addAll(category);
		
		// An empty list leaves any earlier adapter attached and the height unchanged. No adapter
		// exists until the first non-empty call, and updateHeight and onClick both need one.
		if(categories.size() > 0){
			adapter = new PanelAdapter();
			gridView.setAdapter(adapter);
			expanded = true;
			updateHeight(4, 0);
		}
	}

	/**
	 * numcolm is the column count. A rowCounts of 2 forces two rows, and any other value means all
	 * rows.
	 */
	public void updateHeight(int numcolm, int rowCounts) {
		int rowsCount = 0; // 行数
		if (rowCounts == 2) {
			rowsCount = 2;
		} else {
			// This is ceiling division: 9 categories over 4 columns give 9 / 4 = 2 with remainder
			// 1, so 3 rows.
			rowsCount = adapter.getCount() / numcolm;

			Logger.e(TAG, "count" + rowsCount);
			if (adapter.getCount() % numcolm > 0) {
				rowsCount++;
			}
		}

		// The more controls are shown only when there are more than two rows to hide.
		if (rowsCount <= 2) {
			moreLayout.setVisibility(View.GONE);
			moreIcon.setVisibility(View.GONE);
		} else {
			moreLayout.setVisibility(View.VISIBLE);
			moreIcon.setVisibility(View.VISIBLE);
		}

		int totalHeight = 0;
		// The view at index i is measured unconstrained and stands in for row i, so all rows are
		// treated as equal in height.
		for (int i = 0; i < rowsCount; i++) {
			View listItem = adapter.getView(i, null, gridView);
			listItem.measure(0, 0);
			// 统计所有子项的总高度
			totalHeight += listItem.getMeasuredHeight();
			// getVerticalSpacing exists from API 16 onward, so older devices add no spacing.
			if (Build.VERSION.SDK_INT >= 16) {
				totalHeight += gridView.getVerticalSpacing();
			}
		}
		Logger.e(TAG, "totalHeight:" + totalHeight + "..." + "rowsCount:" + rowsCount + "..." + "isOpen" + expanded);
		ViewGroup.LayoutParams params = gridView.getLayoutParams();
		params.height = totalHeight;
		gridView.setLayoutParams(params);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_more:
		case R.id.iv_more:
			if (expanded) {
				expanded = false;
				// The toggle's state is flipped before resizing; setCategories sets the full
				// height and marks the panel expanded.
				updateHeight(4, 2);
			} else {
				expanded = true;
				updateHeight(4, 0);
			}
			break;

		default:
			break;
		}
	}

	private class PanelAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return categories.size();
		}

		@Override
		public Object getItem(int position) {
			return getCategory(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses convertView when the grid supplies one and inflates a new cell only when it
			// does not.
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.item_girdview_open_store_panel, null);
			}
			ImageView imageView = (ImageView) convertView.findViewById(R.id.imageView_icon);
			TextView textView = (TextView) convertView.findViewById(R.id.textView_title);

			CategoryModel categoryModel = getCategory(position);
			// The title text comes from getCategoryIcon and the image URL from getCategoryRemark,
			// with a white placeholder while the image loads.
			textView.setText(categoryModel.getCategoryIcon());
			ImageLoader.getInstance().displayImage(categoryModel.getCategoryRemark(), imageView,
					DisplayOptionsUtil.buildOptionsWithCache(R.mipmap.white));
			return convertView;
		}

		public CategoryModel getCategory(int position) {
			return categories.get(position);
		}
	}
}
