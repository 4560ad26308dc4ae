/*
 * Lists EarningsItemBean rows, each with a name and an amount prefixed by "+". Rows are recycled:
 * a holder is made once for each inflated view, kept in its tag, and its two text views are filled
 * again on every call.
 */
package com.cysalin.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cysalin.client.R;
import com.cysalin.client.model.EarningsItemBean;

import java.util.ArrayList;

public class EarningsItemAdapter extends GenericBaseAdapter {

	private Context context;

	private LayoutInflater inflater;

	private ArrayList<EarningsItemBean> earnings;
	private static final String TAG = "EarningsItemAdapter";

	public EarningsItemAdapter(Context c, ArrayList<EarningsItemBean> items) {
		super(items);
		context = c;
		earnings = items;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		EarningsItemViewHolder holder = null;
		// A recycled row already carries the holder that the else branch attached. The cast holds
		// as long as only this adapter creates the rows it is handed.
		if (convertView != null) {
			view = convertView;
			holder = (EarningsItemViewHolder) view.getTag();
		} else {
			view = inflater.inflate(R.layout.listview_earnings_item, null);
			holder = new EarningsItemViewHolder();
			holder.name = (TextView) view.findViewById(R.id.textView_name);
			holder.returnMoney = (TextView) view
					.findViewById(R.id.textView_return);
			view.setTag(holder);

		}
		EarningsItemBean item = earnings.get(position);
		holder.name.setText(item.getTitle());
		// The status value is shown after a plus sign, so "12.5" becomes "+12.5".
		holder.returnMoney.setText("+" + item.getStatus());
		return view;
	}

	/**
	 * Its fields are private, but getView can still reach them because this is an inner class of
	 * the same outer class.
	 */
	public class EarningsItemViewHolder {
		private TextView name;
		// 收益
		private TextView returnMoney;

	}
}
