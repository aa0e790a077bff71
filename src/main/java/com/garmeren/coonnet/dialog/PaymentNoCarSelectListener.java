package com.garmeren.coonnet.dialog;

/** The selection of the row without car changed. */
class PaymentNoCarSelectListener extends PaymentCarSelectListener {
    PaymentNoCarSelectListener(PaymentDialog dialog) {
        super(dialog);
    }
}
