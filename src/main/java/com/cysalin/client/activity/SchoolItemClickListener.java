/*
 * Handles a tap in the full school list by returning the tapped school's name and id with result
 * code 100 and closing the search screen; the filtered list has a matching listener.
 */
package com.cysalin.client.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cysalin.client.model.School;
import com.cysalin.client.util.Logger;

class SchoolItemClickListener implements AdapterView.OnItemClickListener {

    final SearchSchoolActivity activity;

    SchoolItemClickListener(SearchSchoolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Indexes schoolList, the unfiltered list, so position must come from the adapter that
        // shows schoolList.
        School school = activity.schoolList.get(position);
        Logger.e("SearchSchoolActivity", "School Name: " + school.getName());
        Intent intent = new Intent();
        // The name extra is filled from getName and the id from getId; callers read these
        // keys.
        intent.putExtra("schoolName", school.getName());
        intent.putExtra("schoolId", school.getId());
        // Filtered picks use the same result code 100, so the caller receives both kinds of pick
        // the same way.
        activity.setResult(100, intent);
        activity.finish();
    }
}
