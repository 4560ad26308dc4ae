/*
 * Handles a tap in the filtered school results by passing the school's name and id back to the
 * caller with result code 100, then closing the search screen.
 */
package com.cysalin.client.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cysalin.client.model.School;
import com.cysalin.client.util.Logger;

class FilteredSchoolItemClickListener implements AdapterView.OnItemClickListener {

    final SearchSchoolActivity activity;

    FilteredSchoolItemClickListener(SearchSchoolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads searchResultList, which SearchSchoolTextWatcher rebuilds on each text change, so
        // the index refers to the current filter output.
        School school = activity.searchResultList.get(position);
        // The name is logged at error level on every tap.
        Logger.e("SearchSchoolActivity", "School Name: " + school.getName());
        Intent intent = new Intent();
        intent.putExtra("schoolName", school.getName());
        intent.putExtra("schoolId", school.getId());
        activity.setResult(100, intent);
        activity.finish();
    }
}
