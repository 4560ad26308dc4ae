/*
 * HTTP callback for the job list screen that dismisses loading and then hands job or occupation
 * data to the activity.
 */
package com.cysalin.client.activity;

import com.cysalin.client.util.HttpCallback;
import okhttp3.Request;

/**
 * Routes job list responses by connection id: 100 for part-time jobs, 111 for occupations.
 */
class PartTimeListCallback extends HttpCallback {
    final PartTimeListActivity activity;

    PartTimeListCallback(PartTimeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(int connection, String response) {
        activity.dismissLoading();
        switch (connection) {
            case 100:
                activity.parseJobList(response);
                // Ends the pull-to-refresh animation before setItems rebinds the adapter to the
                // activity's full jobs list.
                activity.jobListView.onRefreshComplete();
                activity.jobAdapter.setItems(activity.jobs);
                break;
            case 111:
                activity.parseOccupations(response);
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(int connection, Request error, Exception cause) {
        activity.dismissLoading();
        // Errors end the refresh animation for every connection id, so the list is not left in its
        // refreshing state.
        activity.jobListView.onRefreshComplete();
    }
}
