/*
 * Only finishes ApplyRefundsActivity, with no confirmation and no result set, so a chosen reason
 * is dropped.
 */
package com.garmeren.coonnet.activity.my;

import android.view.View;

/** The title's back closes the screen. */
class ApplyRefundsBackListener implements View.OnClickListener {
    private final ApplyRefundsActivity activity;

    ApplyRefundsBackListener(ApplyRefundsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
