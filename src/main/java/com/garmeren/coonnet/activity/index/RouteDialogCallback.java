/*
 * PersonalityRouteDialog hands back the choice as a sort option string; it is only logged under
 * MainActivity's tag, and the main screen does not reload on it.
 */
package com.garmeren.coonnet.activity.index;

import android.util.Log;

import com.garmeren.coonnet.dialog.PersonalityRouteDialog;

/** Told which route the personalised-route dialog selected. */
class RouteDialogCallback implements PersonalityRouteDialog.RouteCallback {
    private final MainActivity main;

    RouteDialogCallback(MainActivity main) {
        this.main = main;
    }

    @Override
    public void onSelected(String sortOption) {
        Log.e(main.tag, "route selected: " + sortOption);
    }
}
