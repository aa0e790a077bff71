/*
 * Opens CityActivity for a result, passing currentCity under the extra "city" so the picker knows
 * the city already chosen.
 */
package com.garmeren.coonnet.activity.index;

import android.content.Intent;
import android.view.View;

import com.garmeren.coonnet.indexcity.activity.CityActivity;

/** The toolbar's city: opens the city picker with the current city. */
class CityClickListener implements View.OnClickListener {
    private final MainActivity main;

    CityClickListener(MainActivity main) {
        this.main = main;
    }

    @Override
    public void onClick(View v) {
        // The answer comes back to MainActivity tagged with CITY_REQUEST_CODE.
        main.startActivityForResult(new Intent(main, CityActivity.class).putExtra("city", main.currentCity),
                MainActivity.CITY_REQUEST_CODE);
    }
}
