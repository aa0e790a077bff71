package com.garmeren.coonnet.dialog;

import android.app.Activity;
import android.view.LayoutInflater;

/** The group-size tags of the row without car. */
class PaymentNoCarAdapter extends PaymentCarAdapter {
    PaymentNoCarAdapter(Activity activity, String[] sizes, LayoutInflater inflater) {
        super(activity, sizes, inflater);
    }
}
