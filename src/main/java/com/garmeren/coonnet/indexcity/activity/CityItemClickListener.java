/*
 * Stores the tapped city's name on CityActivity and shows it in cityText. SaveClickListener later
 * returns that stored name.
 */
package com.garmeren.coonnet.indexcity.activity;

import android.view.View;

import com.garmeren.coonnet.utils.ItemClickListener;

/** A tapped city becomes the selected one and shows as "旅游城市:…". */
class CityItemClickListener implements ItemClickListener {
    private final CityActivity activity;

    CityItemClickListener(CityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        activity.selectedCity = activity.cityAdapter.getItem(position).getName();
        activity.cityText.setText("旅游城市:" + activity.selectedCity);
    }
}
