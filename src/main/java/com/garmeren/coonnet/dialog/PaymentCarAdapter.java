package com.garmeren.coonnet.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garmeren.coonnet.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

/** The group-size tags of the row with car. */
class PaymentCarAdapter extends TagAdapter<String> {
    private final LayoutInflater inflater;

    PaymentCarAdapter(Activity activity, String[] sizes, LayoutInflater inflater) {
        super(sizes);
        this.inflater = inflater;
    }

    @Override
    public View getView(FlowLayout parent, int position, String s) {
        TextView tag = (TextView) inflater.inflate(R.layout.payment_tag, parent, false);
        tag.setText(s);
        return tag;
    }
}
