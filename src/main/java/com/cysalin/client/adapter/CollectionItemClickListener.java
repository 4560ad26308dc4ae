/*
 * Click handler bound to one row position of a JobListAdapter. It passes the clicked view and that
 * position to the adapter's item listener, and does nothing while no listener is set.
 */
package com.cysalin.client.adapter;

import android.view.View;

class CollectionItemClickListener implements View.OnClickListener {
	final JobListAdapter adapter;
	final int position;

	CollectionItemClickListener(JobListAdapter adapter,int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {

		if (adapter.itemClickListener != null) {
			adapter.itemClickListener.onItemClick(v, position);
		}
	}
}
