/*
 * Keeps the PaymentDialog it was given and calls its finish() when the close icon is tapped.
 */
package com.garmeren.coonnet.dialog;

import android.view.View;

/** The close icon closes the dialog. */
class PaymentCloseListener implements View.OnClickListener {
    private final PaymentDialog dialog;

    PaymentCloseListener(PaymentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.finish();
    }
}
