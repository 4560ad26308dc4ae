/*
 * Handles a tap in the full province list: the tapped City goes back to the caller as the
 * "province" extra with result code 110, and the search screen closes.
 */
package com.cysalin.client.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cysalin.client.model.City;

class ProvinceItemClickListener implements AdapterView.OnItemClickListener {

    final SearchProvinceActivity activity;

    ProvinceItemClickListener(SearchProvinceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        City city = activity.provinceList.get(position);
        // The intent names SearchSchoolActivity but is not started here; it only carries the
        // result through setResult.
        Intent intent = new Intent(activity, SearchSchoolActivity.class);
        intent.putExtra("province", city);
        activity.setResult(110, intent);
        activity.finish();
    }
}
