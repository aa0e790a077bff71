/*
 * Shows each insured period as one line of text, binding a bean's start, end and day count into
 * the row's single TextView.
 */
package com.garmeren.coonnet.adapter.insured;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garmeren.coonnet.R;
import com.garmeren.coonnet.adapter.DataAdapter;
import com.garmeren.coonnet.bean.TimeDataBean;

/** The insured periods, one row each: start 至 end 共N天. */
public class TimeDataAdapter extends DataAdapter<TimeDataBean.DataBean, TimeDataAdapter.Holder> {

    public TimeDataAdapter(Context context) {
        super(context);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The cast needs the root of item_time_data to be a TextView; the holder keeps that same
        // view as its text.
        return new Holder((TextView) LayoutInflater.from(context).inflate(R.layout.item_time_data, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder h, int position) {
        TimeDataBean.DataBean bean = data.get(position);
        // A start of A, an end of B and 3 days give "A 至 B  共3天".
        h.text.setText(bean.getStarttime() + " 至 " + bean.getEndtime() + "  共" + bean.getDays() + "天");
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(TextView v) {
            super(v);
            text = v;
        }
    }
}
