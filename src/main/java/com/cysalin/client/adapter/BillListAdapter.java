/*
 * Shows a flat list of CurrentBillModel rows. Each row keeps a view holder in its tag, so a
 * recycled row skips the view lookups. The base adapter receives the same list, and getView reads
 * from its items field. Only two text views are filled: one with the date and remark, the other
 * with the type.
 */
package com.cysalin.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cysalin.client.R;
import com.cysalin.client.model.CurrentBillModel;

import java.util.ArrayList;

public class BillListAdapter extends GenericBaseAdapter
{
	private Context context;
	private LayoutInflater inflater;
	private static final String TAG = "CurrentBillNewAdapter";
	/**
	 * Points to the same list the base class was given, but getView reads through the base class's
	 * items instead of this field.
	 */
	private ArrayList<CurrentBillModel> bills;
	
	public BillListAdapter(Context c,ArrayList<CurrentBillModel> b){
		super(b);
		context = c;
		inflater = LayoutInflater.from(c);
		bills = b;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		View view = null;
		CurrentBillNewViewHolder holder = null;
		// A new row gets its holder attached with setTag, and a recycled row reads it back. The
		// cast in the else branch relies on every row passing through this branch first.
		if (convertView == null) 
		{
			view = inflater.inflate(R.layout.listview_item_current_bill, null);
			holder = new CurrentBillNewViewHolder(view);
			view.setTag(holder);
		} else 
		{
			view = convertView;
			holder = (CurrentBillNewViewHolder) view.getTag();
			
		}
		
		CurrentBillModel bill =(CurrentBillModel) items.get(position);
		// Date and remark are joined with a single space.
		holder.billName.setText(bill.getDate() + " " + bill.getRemark());
		holder.accountBill.setText(bill.getType());

		return view;
	}	
	/**
	 * Holds the looked-up child views of one row. All of them are found once, although getView
	 * fills only billName and accountBill.
	 */
	public class CurrentBillNewViewHolder
	{
		// bill name  
		public final TextView billName;
		// 申请时间
		public final TextView applyDate;
		// 本金
		public final TextView accountBill;
		// 利息
		public final TextView accrual;
		
		
		
		public final View bottomSpace;
		public final View rootView;
		public CurrentBillNewViewHolder(View v)
        {
			billName = (TextView)v.findViewById(R.id.textView_billName);
			applyDate = (TextView)v.findViewById(R.id.textView_applyDate);
			accountBill = (TextView)v.findViewById(R.id.textView_accountBill);
			accrual = (TextView)v.findViewById(R.id.textView_accrual);
			bottomSpace = (View)v.findViewById(R.id.view_bottom_space);
			
			rootView = v;
		}
	}

}
