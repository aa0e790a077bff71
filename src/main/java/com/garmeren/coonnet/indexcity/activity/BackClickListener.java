/*
 * Finishes CityActivity without setting a result, so the caller gets the default canceled result
 * and no city.
 */
package com.garmeren.coonnet.indexcity.activity;

import android.view.View;

/** The toolbar's back: leaves without a city. */
class BackClickListener implements View.OnClickListener {
    private final CityActivity activity;

    BackClickListener(CityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
