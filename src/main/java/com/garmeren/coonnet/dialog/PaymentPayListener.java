package com.garmeren.coonnet.dialog;

import android.view.View;

/** Taps on the dialog's body are taken here, so only touches outside it reach onTouchEvent, which closes the dialog. */
class PaymentPayListener implements View.OnClickListener {
    PaymentPayListener(PaymentDialog dialog) {
    }

    @Override
    public void onClick(View v) {
    }
}
