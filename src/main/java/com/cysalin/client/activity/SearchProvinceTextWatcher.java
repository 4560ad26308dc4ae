/*
 * Filters provinces as the user types: each text change toggles the clear button and result list,
 * rebuilds searchResultList from provinceList, and refreshes the search adapter. Only
 * onTextChanged does any work.
 */
package com.cysalin.client.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.cysalin.client.model.City;

class SearchProvinceTextWatcher implements TextWatcher {

    final SearchProvinceActivity activity;

    SearchProvinceTextWatcher(SearchProvinceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // An empty field hides the clear button and the result list; any text shows both.
        if (s.length() > 0) {
            activity.clearButton.setVisibility(View.VISIBLE);
            activity.searchListView.setVisibility(View.VISIBLE);
        } else {
            activity.clearButton.setVisibility(View.GONE);
            activity.searchListView.setVisibility(View.GONE);
        }
        // The result list is cleared and rebuilt from scratch on every change rather than narrowed
        // from the previous result.
        activity.searchResultList.clear();
        for (City city : activity.provinceList) {
            // The name is matched against the text as typed and the pinyin against the upper-cased
            // text, e.g. "gu" matches pinyin containing "GU". Empty text matches every city,
            // though the list is hidden then.
            if (city.getName().contains(s.toString())
                    || city.getPinyin().contains(s.toString().toUpperCase()))
                activity.searchResultList.add(city);
        }

        activity.searchAdapter.notifyDataSetChanged();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
