package com.garmeren.coonnet.indexcity.activity;

import android.content.Intent;
import android.view.View;

import com.garmeren.coonnet.activity.index.MainActivity;

/** "保存": hands the selected city (the current one when none was tapped) back to MainActivity. */
class SaveClickListener implements View.OnClickListener {
    private final CityActivity activity;

    SaveClickListener(CityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(MainActivity.CITY_REQUEST_CODE, new Intent().putExtra(CityActivity.RESULT_KEY, activity.selectedCity));
        activity.finish();
    }
}
