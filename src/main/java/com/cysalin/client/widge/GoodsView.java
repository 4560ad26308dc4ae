/*
 * Shows shops in a grid that is sized to its full height instead of scrolling. getView builds the
 * grid lazily around one list that it shares with GoldLaysGridAdapter. setGoods refills that list,
 * and updateGridHeight then sets the grid's height to the sum of its measured rows.
 */
package com.cysalin.client.widge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.cysalin.client.R;
import com.cysalin.client.adapter.GoldLaysGridAdapter;
import com.cysalin.client.model.Shop;
import com.cysalin.client.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class GoodsView extends BaseView {
	private static final String TAG = "OpenStoreFragmentGoods";
	/**
	 * Created once in initViews and handed to the adapter. From then on it is refilled in place
	 * and not reassigned.
	 */
	List<Shop> goods;
	private LayoutInflater inflater;
	private View rootView;
	private GoldLaysGridAdapter adapter;
	private GridView gridView;
	Context context;

	public GoodsView(Context context) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView() {
		if (rootView == null)
			initViews();
		return rootView;
	}

	protected void initViews() {
		rootView = inflater.inflate(R.layout.gold_lays_grid_view_layout, null);
		gridView = (GridView) rootView.findViewById(R.id.gold_lays_gv);
		// 无焦点
		gridView.setFocusable(false);
		// 透明
		gridView.setSelector(android.R.color.transparent);
		goods = new ArrayList<Shop>();
		adapter = new GoldLaysGridAdapter(context, goods);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new GoodsItemClickListener(this));

		// The list is still empty at this point, so the grid starts at height 0.
		updateGridHeight();
	}

	/**
	 * The list instance is kept and refilled because the adapter holds a reference to it; getView
	 * must have run first or goods and adapter are null.
	 */
	public void setGoods(List<Shop> list) {
		goods.clear();
		goods.addAll(list);
		adapter.notifyDataSetChanged();
		updateGridHeight();
	}

	@SuppressLint("NewApi")
	private void updateGridHeight() {
		int totalHeight = 0;
		// The row count assumes two columns, so 5 items give (5 + 1) / 2 = 3 rows. The item at
		// index i is measured unconstrained and stands in for row i, so all rows are treated as
		// equal in height.
		for (int i = 0; i < (adapter.getCount() + 1) / 2; i++) {
			View listItem = adapter.getView(i, null, gridView);
			listItem.measure(0, 0);
			// 统计所有子项的总高度
			totalHeight += listItem.getMeasuredHeight();
			// getVerticalSpacing needs API 16, which is why it is checked. Older devices add no
			// spacing.
			if (Build.VERSION.SDK_INT >= 16) {
				totalHeight += gridView.getVerticalSpacing();
			}
		}
		Logger.e(TAG, "totalHeight:" + totalHeight);
		ViewGroup.LayoutParams params = gridView.getLayoutParams();
		params.height = totalHeight;
		gridView.setLayoutParams(params);
	}
}
