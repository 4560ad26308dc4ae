/*
 * Handles a pick in the filter popup. It closes the popup, marks the row selected, stores the
 * value in the field chosen by the header view id, relabels that header, and reloads jobs from
 * page 1.
 */
package com.cysalin.client.activity;

import android.view.View;
import android.widget.AdapterView;

import com.cysalin.client.R;
import com.cysalin.client.model.FilterModel;

class PartTimeListFilterClickListener implements AdapterView.OnItemClickListener {
    final PartTimeListActivity activity;
    /**
     * View id of the header that opened the popup, which decides whether the pick sets jobCode,
     * jobName or sortType; an unknown id changes no field but still reloads.
     */
    final int position;

    PartTimeListFilterClickListener(PartTimeListActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (activity.filterPopup != null) {
            activity.filterPopup.dismiss();
        }
        activity.filterAdapter.setSelected(i);
        FilterModel model = activity.filterAdapter.getFilter(i);
        switch (position) {
            case R.id.textView_location:
                activity.jobCode = model.getFilterValue();
                activity.locationView.setText(model.getFilterName());
                break;
            case R.id.textView_position:
                activity.jobName = model.getFilterValue();
                activity.positionView.setText(model.getFilterName());
                break;
            case R.id.textView_order:
                activity.sortType = model.getFilterValue();
                activity.orderView.setText(model.getFilterName());
                break;
            default:
                break;
        }
        activity.filterAdapter.notifyDataSetChanged();
        // Clearing jobs and resetting pageNo makes the filtered request start from an empty list
        // at page 1.
        activity.jobs.clear();
        activity.pageNo = 1;
        // jobName and sortType are passed here; requestJobs sends the stored jobCode as the region.
        activity.requestJobs(activity.pageNo, "", activity.jobName, activity.sortType);
    }
}
