/*
 * Shows the guide list with the one footer view always last, so getItemCount is the data size plus
 * one and position == data.size() has the footer type. The footer's text is the load-more
 * indicator: onScrollListener, once the caller attaches it to the RecyclerView, switches it to the
 * loading text, and finishLoadMore switches it back to the pull-up prompt. Every holder, the
 * footer's included, gets a click listener that reports the view, the holder and the adapter
 * position.
 */
package com.garmeren.coonnet.adapter.tgj;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmeren.coonnet.R;
import com.garmeren.coonnet.bean.HomeBean;
import com.garmeren.coonnet.utils.ApiConfig;
import com.garmeren.coonnet.utils.ItemClickListener;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * The guide list: one row per guide and the footer last. Scrolled to the end, the footer reads
 * "正在加载..." until finishLoadMore. A tap calls onItemClick(view, holder, position).
 */
public class RabbitButlerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The two values only need to differ; getItemViewType, onCreateViewHolder and onBindViewHolder
     * all compare against them.
     */
    private static final int TYPE_ITEM = 0, TYPE_FOOTER = 1;
    private final View footerView;
    /**
     * Never null: setData replaces null with an empty list, so with no data the list holds only
     * the footer.
     */
    private List<HomeBean.DataBean> data = new ArrayList<>();
    private ItemClickListener listener;

    public final RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // dy > 0 means a scroll toward the end, and canScrollVertically(1) returning false
            // means the bottom has been reached. The text is set again on every such scroll event,
            // not only once.
            if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                setFooterText("正在加载...");
            }
        }
    };

    public RabbitButlerAdapter(View footerView) {
        this.footerView = footerView;
    }

    /**
     * The given list is kept as it is, not copied, and the whole list is redrawn; returning this
     * lets the call be chained.
     */
    public RabbitButlerAdapter setData(List<HomeBean.DataBean> data) {
        this.data = data == null ? new ArrayList<HomeBean.DataBean>() : data;
        notifyDataSetChanged();
        return this;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public void finishLoadMore() {
        setFooterText("上拉加载更多");
    }

    private void setFooterText(String text) {
        // A footer that is not a TextView is still shown, but its text never changes.
        if (footerView instanceof TextView) {
            ((TextView) footerView).setText(text);
        }
    }

    @Override
    public int getItemCount() {
        return data.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == data.size() ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The footer is the same View instance every time, never inflated; only rows are inflated.
        View view = viewType == TYPE_FOOTER ? footerView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.rabbit_butler_item, parent, false);
        final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {
        };
        // The footer gets the listener too, so a tap on it reports position data.size(), and the
        // receiver has to tell that apart from a guide row.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, holder, holder.getAdapterPosition());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer has no data to bind.
        if (getItemViewType(position) == TYPE_FOOTER) {
            return;
        }
        HomeBean.DataBean guide = data.get(position);
        View v = holder.itemView;
        ((TextView) v.findViewById(R.id.butler_name)).setText(guide.getName());
        ((TextView) v.findViewById(R.id.butler_detail)).setText(guide.getAge() + "岁 · " + guide.getVocation() + " · " + guide.getLable());
        ((TextView) v.findViewById(R.id.butler_price)).setText("￥" + guide.getPrice() + "起");
        // The row's own context is used, since this adapter keeps none. The default head picture
        // shows while the avatar at BASE_URL/avatar loads.
        Picasso.with(v.getContext()).load(ApiConfig.ApiUrls.BASE_URL + "/" + guide.getAvatar())
                .placeholder(R.mipmap.default_head_pl).into((ImageView) v.findViewById(R.id.butler_avatar));
    }
}
