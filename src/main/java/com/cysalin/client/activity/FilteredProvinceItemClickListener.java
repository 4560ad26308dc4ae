/*
 * Handles a tap in the filtered province results by returning the tapped City to the caller and
 * closing the search screen.
 */
package com.cysalin.client.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cysalin.client.model.City;

class FilteredProvinceItemClickListener implements AdapterView.OnItemClickListener {

    final SearchProvinceActivity activity;

    FilteredProvinceItemClickListener(SearchProvinceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes searchResultList, the filtered list, not provinceList, so it matches
        // the rows the search adapter shows.
        City city = activity.searchResultList.get(position);
        Intent intent = new Intent();
        intent.putExtra("province", city);
        // The caller reads result code 110 and the "province" extra.
        activity.setResult(110, intent);
        activity.finish();
    }
}
