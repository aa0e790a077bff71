package com.garmeren.coonnet.dialog;

import android.app.Activity;
import android.view.LayoutInflater;

import com.garmeren.coonnet.R;
import com.garmeren.coonnet.adapter.TextTagAdapter;

/** The group-size tags of the row with car. */
class PaymentCarAdapter extends TextTagAdapter {
    PaymentCarAdapter(Activity activity, String[] sizes, LayoutInflater inflater) {
        super(sizes, inflater, R.layout.payment_tag);
    }
}
