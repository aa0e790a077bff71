/*
 * Closes MyCollectionRouteActivity on a click of its back view, setting no result for the screen
 * that opened it.
 */
package com.garmeren.coonnet.activity.my;

import android.view.View;

class MyCollectionRouteBackListener implements View.OnClickListener {
    private final MyCollectionRouteActivity activity;

    MyCollectionRouteBackListener(MyCollectionRouteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
