package com.cysalin.client.activity;

import com.cysalin.client.util.HttpCallback;
import errors.RequestError;

/**
 * Routes job list responses by connection id: 100 for occupations, 111 for part-time jobs.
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
                activity.parseOccupations(response);
                activity.jobListView.f();
                activity.jobAdapter.setData(activity.jobs);
                break;
            case 111:
                activity.parsePartTimeJobs(response);
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(int connection, RequestError error, Exception cause) {
        activity.dismissLoading();
        // On error jobListView.f is still called, as it is after a successful 100 response.
        activity.jobListView.f();
    }
}
