/*
 * Each tap of the reason row calls the activity's showReasonDialog; this listener keeps no state
 * of its own.
 */
package com.garmeren.coonnet.activity.my;

import android.view.View;

/** The reason row opens the reason sheet. */
class ApplyRefundsReasonListener implements View.OnClickListener {
    private final ApplyRefundsActivity activity;

    ApplyRefundsReasonListener(ApplyRefundsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showReasonDialog();
    }
}
