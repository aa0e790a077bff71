/*
 * Binds each reply bean from the list handed over through setData to an inflated row. Each avatar
 * is loaded with Picasso under the context as tag, which is the tag PicassoFlingListener pauses
 * and resumes. Click and long-click handlers are attached on every bind and forward to one
 * ItemClickListener. That listener is read when the event fires, so it can be set or replaced
 * after the adapter is attached.
 */
package com.garmeren.coonnet.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmeren.coonnet.R;
import com.garmeren.coonnet.bean.RabbitButlerReplyBean;
import com.garmeren.coonnet.utils.ApiConfig;
import com.garmeren.coonnet.utils.ItemClickListener;
import com.squareup.picasso.Picasso;

/**
 * Guides' replies: avatar, guide name, the route and start date of the demand, the reply and its
 * time. A tap reports onItemClick(View, position), a long press onItemLongClick. scrollListener holds
 * the avatars back while the list flings.
 */
public class RecyclerAdapter extends DataAdapter<RabbitButlerReplyBean.DataBean, RecyclerAdapter.Holder> {
    private ItemClickListener listener;
    public final RecyclerView.OnScrollListener scrollListener;

    public RecyclerAdapter(Context context) {
        super(context);
        // Built with the same context that onBindViewHolder uses as the Picasso tag, so pausing
        // and resuming reaches exactly these avatar loads.
        scrollListener = new PicassoFlingListener(context);
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.rabbit_butler_reply_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder h, int position) {
        RabbitButlerReplyBean.DataBean reply = data.get(position);
        h.name.setText(reply.getG_name());
        // Route name and start time share one line, separated by two spaces.
        h.route.setText(reply.getR_name() + "  " + reply.getStarttime());
        h.content.setText(reply.getContent());
        h.time.setText(reply.getCreate_time());
        // The avatar URL is BASE_URL, a slash, then the bean's avatar path; the default head image
        // shows while loading and again if the load fails.
        Picasso.with(context).load(ApiConfig.ApiUrls.BASE_URL + "/" + reply.getAvatar()).tag(context)
                .placeholder(R.mipmap.default_head_pl).error(R.mipmap.default_head_pl).into(h.avatar);
        h.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at tap time instead of the bound position, so the
                // index stays right after inserts or removals; it can be NO_POSITION while the row
                // is being removed.
                if (listener != null) listener.onItemClick(v, h.getAdapterPosition());
            }
        });
        h.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) listener.onItemLongClick(v, h.getAdapterPosition());
                // Returning false when no listener is set leaves the long press unconsumed, so the
                // system treats it as not handled.
                return listener != null;
            }
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView name, route, content, time;

        Holder(View v) {
            super(v);
            avatar = (ImageView) v.findViewById(R.id.reply_avatar);
            name = (TextView) v.findViewById(R.id.reply_name);
            route = (TextView) v.findViewById(R.id.reply_route);
            content = (TextView) v.findViewById(R.id.reply);
            time = (TextView) v.findViewById(R.id.time);
        }
    }
}
