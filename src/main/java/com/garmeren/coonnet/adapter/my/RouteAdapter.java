/*
 * Shows a list of strings, one per row inflated from item_collection_route, with each string
 * written into the row's route_name text. A tap on a row goes to the listener given to
 * setItemClickListener, with the row's adapter position at the moment of the tap.
 */
package com.garmeren.coonnet.adapter.my;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garmeren.coonnet.R;
import com.garmeren.coonnet.adapter.DataAdapter;
import com.garmeren.coonnet.utils.ItemClickListener;

/** The collected routes' rows, one text each; a tap reports onItemClick(View, position). */
public class RouteAdapter extends DataAdapter<String, RouteAdapter.Holder> {
    /**
     * Optional; while it is null, taps do nothing.
     */
    private ItemClickListener listener;

    public RouteAdapter(Context context) {
        super(context);
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_collection_route, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder h, int position) {
        h.name.setText(data.get(position));
        // A new click handler replaces the old one on every bind, so a recycled row never keeps
        // the handler of the row it showed before.
        h.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, not the one passed in at bind time,
                // so a row that has moved since binding reports where it is now. While the list is
                // being laid out it can be RecyclerView.NO_POSITION (-1).
                if (listener != null) listener.onItemClick(v, h.getAdapterPosition());
            }
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;

        Holder(View v) {
            super(v);
            name = (TextView) v.findViewById(R.id.route_name);
        }
    }
}
