/*
 * Binds each string of the inherited data list to a plain TextView that is the whole row, with no
 * layout file, no click handling and no cached child views.
 */
package com.garmeren.coonnet.adapter.order;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.view.ViewGroup;

import com.garmeren.coonnet.adapter.DataAdapter;

/** The insured people of an order, one line each. */
public class InsuredOrderAdapter extends DataAdapter<String, RecyclerView.ViewHolder> {
    public InsuredOrderAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The empty anonymous subclass is needed because RecyclerView.ViewHolder is abstract; each
        // new row gets its own fresh TextView.
        return new RecyclerView.ViewHolder(new TextView(context)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(data.get(position));
    }
}
