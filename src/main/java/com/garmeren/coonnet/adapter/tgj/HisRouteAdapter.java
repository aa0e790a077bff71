/*
 * Shows a guide's route beans, one his_route_item row each, with the name, a detail line and a
 * picture, and looks up the views by id on each bind. The click handler is attached once, when the
 * holder is created, and reads the holder's adapter position at tap time. It therefore stays
 * correct when rows are recycled or moved, without being attached again on each bind.
 */
package com.garmeren.coonnet.adapter.tgj;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmeren.coonnet.R;
import com.garmeren.coonnet.adapter.DataAdapter;
import com.garmeren.coonnet.bean.RabbitHisRouteBean;
import com.garmeren.coonnet.utils.ApiConfig;
import com.garmeren.coonnet.utils.ItemClickListener;
import com.squareup.picasso.Picasso;

/** A guide's routes; a tap calls onItemClick(view, position). */
public class HisRouteAdapter extends DataAdapter<RabbitHisRouteBean.DataBean, RecyclerView.ViewHolder> {
    /**
     * Read only when a row is tapped, so it can be set or replaced after rows exist; while it is
     * null, taps do nothing.
     */
    private ItemClickListener listener;

    public HisRouteAdapter(Context context) {
        super(context);
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(
                LayoutInflater.from(context).inflate(R.layout.his_route_item, parent, false)) {
        };
        // The holder is final so the anonymous handler can read its current position at each tap.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RabbitHisRouteBean.DataBean route = data.get(position);
        View v = holder.itemView;
        ((TextView) v.findViewById(R.id.route_name)).setText(route.getName());
        ((TextView) v.findViewById(R.id.route_detail)).setText(route.getType() + " · " + route.getDays() + "天 · ￥" + route.getPrice() + "起");
        // The placeholder replaces whatever picture the recycled row held while BASE_URL/picture
        // loads.
        Picasso.with(context).load(ApiConfig.ApiUrls.BASE_URL + "/" + route.getPicture())
                .placeholder(R.mipmap.default_route_list).into((ImageView) v.findViewById(R.id.route_picture));
    }
}
