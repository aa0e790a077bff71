/*
 * Each tap calls the activity's submitRefund; any check of the chosen reason is left to
 * submitRefund.
 */
package com.garmeren.coonnet.activity.my;

import android.view.View;

/** The apply button sends the refund. */
class ApplyRefundsSubmitListener implements View.OnClickListener {
    private final ApplyRefundsActivity activity;

    ApplyRefundsSubmitListener(ApplyRefundsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitRefund();
    }
}
