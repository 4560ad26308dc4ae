/*
 * Filters schools as text changes: it shows or hides the clear button and result list by text
 * length, refills searchResultList from schoolList, and notifies the search adapter, whose rows
 * the filtered-school click listener then indexes.
 */
package com.cysalin.client.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.cysalin.client.model.School;

class SearchSchoolTextWatcher implements TextWatcher {

    final SearchSchoolActivity activity;

    SearchSchoolTextWatcher(SearchSchoolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 0) {
            activity.clearButton.setVisibility(View.VISIBLE);
            activity.searchListView.setVisibility(View.VISIBLE);
        } else {
            activity.clearButton.setVisibility(View.GONE);
            activity.searchListView.setVisibility(View.GONE);
        }
        // Clearing first means each change filters the whole schoolList again, so deleting
        // characters widens the results.
        activity.searchResultList.clear();
        for (School school : activity.schoolList) {
            // A school matches if its name contains the raw text or its pinyin contains the
            // upper-cased text; with empty text every school matches.
            if (school.getName().contains(s.toString())
                    || school.getPinyin().contains(s.toString().toUpperCase()))
                activity.searchResultList.add(school);
        }

        activity.searchAdapter.notifyDataSetChanged();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
