/*
 * Lists route beans as rows and, when a header view is set, puts it at adapter position 0 and
 * moves every route down by offset(). View type 0 marks the header and 1 a route row.
 * getItemCount, onBindViewHolder and the click handler subtract the same offset, so data index =
 * adapter position − offset(). setData and setHeaderView each redraw the whole list. Pictures go
 * through Picasso, tagged with the context so all of them can be held back as a group.
 */
package com.garmeren.coonnet.adapter.route;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmeren.coonnet.R;
import com.garmeren.coonnet.adapter.PicassoFlingListener;
import com.garmeren.coonnet.bean.ClassicRouteBean;
import com.garmeren.coonnet.utils.ApiConfig;
import com.garmeren.coonnet.utils.ItemClickListener;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Route rows (picture, name, days and price) under an optional header; a row tap reports
 * onItemClick(View, index in the data). scrollListener holds the pictures back while the list flings.
 */
public class ClassicRouteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    /**
     * May be null until setData is called; getItemCount then counts only the header.
     */
    private List<? extends ClassicRouteBean.DataBean> data;
    private ItemClickListener listener;
    private View header;
    public final RecyclerView.OnScrollListener scrollListener;

    public ClassicRouteAdapter(Context context) {
        this.context = context;
        scrollListener = new PicassoFlingListener(context);
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<? extends ClassicRouteBean.DataBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setHeaderView(View header) {
        this.header = header;
        notifyDataSetChanged();
    }

    /**
     * 1 with a header and 0 without. For example, with a header and 3 routes there are 4 items,
     * and positions 1–3 map to data 0–2.
     */
    private int offset() {
        return header == null ? 0 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 can be the header type, and only while a header exists.
        return position < offset() ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return offset() + (data == null ? 0 : data.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header is not inflated: the view passed to setHeaderView itself becomes the holder's
        // item view.
        return viewType == 0 ? new RecyclerView.ViewHolder(header) {
        } : new Holder(LayoutInflater.from(context).inflate(R.layout.stroke_customization_item_classic, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header holder has nothing to bind.
        if (!(holder instanceof Holder)) {
            return;
        }
        final Holder h = (Holder) holder;
        ClassicRouteBean.DataBean route = data.get(position - offset());
        // The text is the name, two spaces, the days followed by 天, two spaces, then ￥, the price
        // and 起. For example, name A, 5 days and price 300 give "A  5天  ￥300起".
        h.name.setText(route.getName() + "  " + route.getDays() + "天  ￥" + route.getPrice() + "起");
        // The picture path is joined to BASE_URL with a slash. The default route picture shows
        // while loading and after a failed load, so a recycled row never keeps an older picture.
        Picasso.with(context).load(ApiConfig.ApiUrls.BASE_URL + "/" + route.getPicture()).tag(context)
                .placeholder(R.mipmap.default_route_list).error(R.mipmap.default_route_list).into(h.image);
        h.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is checked again at tap time. A tap on the header at position 0
                // reports nothing, and NO_POSITION (-1) is always below the offset, so it is
                // dropped too.
                if (listener != null && h.getAdapterPosition() >= offset()) {
                    listener.onItemClick(v, h.getAdapterPosition() - offset());
                }
            }
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final ImageView image;

        Holder(View v) {
            super(v);
            name = (TextView) v.findViewById(R.id.classic_text);
            image = (ImageView) v.findViewById(R.id.classic_img);
        }
    }
}
