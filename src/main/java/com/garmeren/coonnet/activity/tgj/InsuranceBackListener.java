/*
 * A click listener that closes the insurance details screen it was built with, by calling finish
 * on it whatever view was tapped.
 */
package com.garmeren.coonnet.activity.tgj;

import android.view.View;

class InsuranceBackListener implements View.OnClickListener {
    private final InsuranceDetailsActiity activity;

    InsuranceBackListener(InsuranceDetailsActiity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
