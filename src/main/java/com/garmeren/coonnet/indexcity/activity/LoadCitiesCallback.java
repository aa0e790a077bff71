/*
 * Keeps the fetched city data on CityActivity and rebuilds the list from it. Passing the activity
 * to super shows the loading dialog during the request.
 */
package com.garmeren.coonnet.indexcity.activity;

import com.garmeren.coonnet.callback.Callback;
import com.garmeren.coonnet.indexcity.data.CityData;

/** The city list arrived: sort it and show it. */
class LoadCitiesCallback extends Callback<CityData> {
    private final CityActivity cityActivity;

    LoadCitiesCallback(CityActivity activity) {
        super(activity);
        cityActivity = activity;
    }

    @Override
    public void onResponse(CityData data, int id) {
        // Set before bindAdapter, so the call that follows sees the new data.
        cityActivity.cityData = data;
        cityActivity.bindAdapter();
    }
}
