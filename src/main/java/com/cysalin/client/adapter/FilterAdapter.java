/*
 * Lists FilterModel choices and marks one as selected through its filter type: 1 for selected, 0
 * otherwise. setSelected clears every item and then flags one. getView then paints the flagged
 * item with a red background and enables it, while the rest are drawn white and disabled.
 * setSelected does not notify the list, so the caller must trigger a redraw.
 */
package com.cysalin.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cysalin.client.R;
import com.cysalin.client.model.FilterModel;

import java.util.ArrayList;

public class FilterAdapter extends BaseAdapter {

	private ArrayList<FilterModel> items;
	private Context context;
	private LayoutInflater inflater;

	private static final String TAG = "FilterAdapter";

	public FilterAdapter(Context c, ArrayList<FilterModel> items) {
		this.items = items;
		this.context = c;
		inflater = LayoutInflater.from(c);
	}

	/**
	 * An out-of-range position throws only after every item has been cleared to 0, which leaves
	 * nothing selected.
	 */
	public void setSelected(int position) {
		for (int i = 0; i < items.size(); i++) {
			FilterModel data = items.get(i);
			data.setFilterType(0);
		}
		FilterModel data = items.get(position);
		data.setFilterType(1);

	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getFilter(position);
	}

	public FilterModel getFilter(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated fresh on each call, so both branches below must set the enabled state
		// and the colour.
		View v = inflater.inflate(R.layout.listview_item_filter, null);
		TextView txt = (TextView) v.findViewById(R.id.textView_filter_name);
		FilterModel filter = getFilter(position);
		txt.setText("" + filter.getFilterName());
		// Any type other than 1 counts as unselected; a value of 2, for example, is drawn white.
		if (filter.getFilterType() == 1) {
			txt.setEnabled(true);
			txt.setBackgroundColor(context.getResources().getColor(
					R.color.back_color_red));
		} else {
			txt.setEnabled(false);
			txt.setBackgroundColor(context.getResources().getColor(
					R.color.white));
		}
		return v;
	}
}
