package com.garmeren.coonnet.dialog;

/** A tag of the row without car tapped. */
class PaymentNoCarTagListener extends PaymentCarTagListener {
    PaymentNoCarTagListener(PaymentDialog dialog) {
        super(dialog);
    }
}
