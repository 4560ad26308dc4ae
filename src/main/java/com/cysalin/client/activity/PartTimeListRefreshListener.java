/*
 * Pull-to-refresh handler for the job list: pull-down restarts at page 1 with an emptied list, and
 * pull-up fetches the current page while hasMore is set.
 */
package com.cysalin.client.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PartTimeListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final PartTimeListActivity activity;

    PartTimeListRefreshListener(PartTimeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.pageNo = 1;
        activity.hasMore = true;
        activity.jobs.clear();
        activity.requestJobs(activity.pageNo, "", activity.jobName, activity.sortType);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (activity.hasMore) {
            activity.requestJobs(activity.pageNo, "", activity.jobName, activity.sortType);
        } else {
            activity.showToastMessage("暂无更多数据");
            // No request is made on this path, so a message to activity.handler stands in for a
            // reply.
            activity.handler.sendEmptyMessage(111);
        }
    }
}
