/*
 * Supplies city names to a wheel picker from the list given at construction. An index outside 0 to
 * size-1 yields null rather than throwing, and getItemsCount reports the list size.
 */
package com.cysalin.client.adapter;

import android.content.Context;

import com.cysalin.client.model.City;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

import java.util.List;

public class WheelAdapter extends AbstractWheelTextAdapter {

    private static final String TAG = "CitySelectAdapter";
    private List<City> cities;

    public WheelAdapter(Context context, List<City> cities) {
        super(context);
        this.cities = cities;
    }

    @Override
    protected CharSequence getItemText(int index) {
        if (index >= 0 && index < cities.size()) {
            City city = cities.get(index);
            // A City that itself implements CharSequence is returned as it is; any other City is
            // shown through getName.
            if (city instanceof CharSequence) {
                return (CharSequence) city;
            }
            return city.getName();
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return cities.size();
    }
}
