/*
 * Handles the job search reply for MoneyJobView by parsing it, showing the rows, resizing the list
 * and turning off the list's focus. onError does nothing, so the old rows stay.
 */
package com.cysalin.client.widge;

import com.cysalin.client.util.HttpCallback;

class JobListCallback extends HttpCallback {
    final MoneyJobView owner;

    JobListCallback(MoneyJobView json) {
        super();
        this.owner = json;
    }

    @Override
    public void onResponse(int statusCode, String response) {
        owner.parseJobs(response);
        // parseJobs replaces the jobs reference, so the adapter must receive the new list here.
        owner.adapter.setItems(owner.jobs);
        owner.adjustListHeight(owner.listView);
        owner.listView.setFocusable(false);
    }

    @Override
    public void onError(int statusCode, okhttp3.Request error, Exception e) {

    }
}
