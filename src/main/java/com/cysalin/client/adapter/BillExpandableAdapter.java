/*
 * Feeds an expandable list where each group is one BillModel from the list passed in, and its
 * children are that bill's getBillItems entries. Every group and child lookup goes through getBill
 * and getBillDetail, which index straight into the shared list, so positions must stay within the
 * counts this adapter reports. Group rows show the bill title and its number followed by a
 * currency suffix. Child rows show four fields of each EachBillModel, plus a bottom spacer that
 * appears only under the last child of a group.
 */
package com.cysalin.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.cysalin.client.R;
import com.cysalin.client.model.BillModel;
import com.cysalin.client.model.EachBillModel;

import java.util.ArrayList;

public class BillExpandableAdapter extends BaseExpandableListAdapter
{
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Holds the caller's list by reference, not as a copy, so changes the caller makes show up on
	 * the next redraw.
	 */
	private ArrayList<BillModel> bills;
	private static final String TAG = "CurrentBillAdapter";
	
	public BillExpandableAdapter(Context ctx,ArrayList<BillModel> list)
	{
		context = ctx;
		inflater = LayoutInflater.from(ctx);
		bills = list;
	}
	@Override
	public int getGroupCount() {
		
		return bills.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// The child count is read from the bill on every call, so a bill with an empty item list
		// shows as a group with no children.
		return getBill(groupPosition).getBillItems().size();
	}

	public BillModel getBill(int groupPosition){
		return bills.get(groupPosition);
	}
	public EachBillModel getBillDetail(int groupPosition,int childPosition){
		return getBill(groupPosition).getBillItems().get(childPosition);
	}
	@Override
	public Object getGroup(int groupPosition) {
		
		return getBill(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		
		return getBillDetail(groupPosition, childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Group ids are the group positions, so the first group has id 0.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		
		// Child ids are child positions and repeat across groups: child 1 of group 0 and child 1
		// of group 2 both get id 1.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// A fresh group row is inflated on every call and convertView is ignored, so group rows
		// are never recycled.
		View v = inflater.inflate(R.layout.ex_listview_item_group, null);
		TextView group_name = (TextView)v.findViewById(R.id.textView_bill_name);
		TextView group_num = (TextView)v.findViewById(R.id.textView_total);
		BillModel item = getBill(groupPosition);
		group_name.setText(item.getBillTitle());
		// Prefixing "" turns the number into text, so a value of 250 shows as "250元".
		group_num.setText("" + item.getBillNumber() + "元");
		return v;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		View v = convertView;
		// Child rows reuse convertView when it is given, so every field below, including the
		// spacer's visibility, must be set again on each call.
		if(convertView == null){
			v = inflater.inflate(R.layout.ex_listview_item_child, null);
		}
		TextView eachBillId = (TextView)v.findViewById(R.id.textView_eachBillId);
		TextView eachBillApplyDate = (TextView)v.findViewById(R.id.textView_date);
		TextView eachBillAccountBill = (TextView)v.findViewById(R.id.textView_principal);
		TextView eachBillAccrual = (TextView)v.findViewById(R.id.textView_interest);
		View bottomSpace = (View)v.findViewById(R.id.view_bottom_space);
		// Only the last child of a group shows the spacer, which leaves a gap before the next
		// group header.
		if (isLastChild) {
			bottomSpace.setVisibility(View.VISIBLE);
		}
		else {
			bottomSpace.setVisibility(View.GONE);
		}
		EachBillModel eachBill = getBillDetail(groupPosition, childPosition);
		// The labels take, in order, the bill date, the amount, the type after the "本金：" prefix
		// and the remark after "利息：". Go by the getter, not the view id, when changing one.
		eachBillId.setText(eachBill.getBillDate());
		eachBillAccountBill.setText(eachBill.getBillAmount());
		eachBillApplyDate.setText("本金：" + eachBill.getBillType());
		
		
		eachBillAccrual.setText("利息：" + eachBill.getBillRemark());
		return v;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		
		return true;
	}
	
}
