/*
 * Shows saved part-time jobs in recycled rows: a holder is created once for each inflated view and
 * kept in its tag. Each row shows the job name, location, salary with its unit and the company
 * icon, and the last row hides its bottom line. Each row's right-hand area gets a
 * CollectionItemClickListener, which reports the row position to the ItemActionListener set
 * through setItemClickListener. setItems swaps both the base items and the local list reference,
 * then triggers a redraw.
 */
package com.cysalin.client.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cysalin.client.R;
import com.cysalin.client.model.PartTimeJob;
import com.cysalin.client.util.DisplayOptionsUtil;

import java.util.ArrayList;

/**
 * 我的收藏 兼职Item Adapter
 *
 */
public class JobListAdapter extends GenericBaseAdapter {

	private static final String TAG = "CollectionPartTimeAdapter";
	/**
	 * The empty list is replaced in the constructor by the caller's list, so this field and the
	 * base items end up pointing to the same list.
	 */
	private ArrayList<PartTimeJob> jobs = new ArrayList<PartTimeJob>();
	private Context context;
	/**
	 * Package-private and read by CollectionItemClickListener at click time. It stays null until
	 * setItemClickListener is called, and clicks are ignored until then.
	 */
	ItemActionListener itemClickListener = null;
	
	
	public JobListAdapter(Context c,ArrayList<PartTimeJob> items){
		super(items);
		context = c;
		jobs = items;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		CollectionPartTimeViewHolder viewHolder = null;
		View view = null;
		if (convertView != null) {
			view = convertView;
			viewHolder = (CollectionPartTimeViewHolder) view.getTag();
		} else {
			view = View.inflate(context, R.layout.collection_part_time_item,
					null);
			viewHolder = new CollectionPartTimeViewHolder(view);
			view.setTag(viewHolder);
		}

		// The row's data comes from the base adapter's getItem, while jobs is used only for the
		// last-row check. setItems keeps the two in step.
		PartTimeJob job = (PartTimeJob) getItem(position);
		viewHolder.jobName
				.setText(job.getJobName());
		viewHolder.location.setText(job.getJobLocation());
		// An amount of 150 with unit "hour" shows as "150元" and "/hour".
		viewHolder.salary.setText(job.getJobSalaryAmount()+"元");
		viewHolder.unit.setText("/"+job.getJobSalaryUnit());
		ImageLoader.getInstance().displayImage(job.getIcon(),
				viewHolder.companyIcon,
				DisplayOptionsUtil
						.buildOptionsWithCache(R.mipmap.circle_gary));
		// Visibility is set in both branches because a recycled row keeps the state left from the
		// position it showed before.
		if(jobs.size() -1 == position){
			viewHolder.bottomLine.setVisibility(View.GONE);
		} else {
			viewHolder.bottomLine.setVisibility(View.VISIBLE);
		}
		// A new listener is created on every bind, so a recycled row reports its current position
		// rather than its old one.
		viewHolder.rightLayout.setOnClickListener(new CollectionItemClickListener(this, position));
		return view;
	}

	public void setItemClickListener(ItemActionListener l){
		itemClickListener = l;
	}


	public void setItems(ArrayList<PartTimeJob> items){
		// Both references must change together. Otherwise getView would read jobs from one list
		// and check the last row against another.
		this.items = items;
		jobs = items;
		notifyDataSetChanged();
	}

	public class CollectionPartTimeViewHolder {

		public final ImageView companyIcon;
		public final TextView jobName;
		public final TextView location;
		public final TextView salary;
		public final TextView unit;
		public final View bottomLine;
		public final TextView  rightText;
		public final RelativeLayout rightLayout;
        public final View rootView;

		public CollectionPartTimeViewHolder(View v) {
	        super();
			companyIcon = (ImageView) v.findViewById(R.id.imageView_company_icon);
			jobName = (TextView) v.findViewById(R.id.textView_job_name);
			location = (TextView) v.findViewById(R.id.textView_location);
			salary = (TextView) v.findViewById(R.id.textView_salary);
			unit = (TextView) v.findViewById(R.id.textView_unit);
			bottomLine = v.findViewById(R.id.view_bottom_line);
			rightText = (TextView) v.findViewById(R.id.item_right_txt);
			rightLayout = (RelativeLayout) v.findViewById(R.id.item_right);
	        rootView=v;
		}
	}

	/**
	 * Callback for taps on a row's right-hand area. It receives the tapped view and the row
	 * position.
	 */
	public interface ItemActionListener{
		void onItemClick(View view, int pos);
	}
}
