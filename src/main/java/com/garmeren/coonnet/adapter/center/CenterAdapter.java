/*
 * Feeds the home RecyclerView a single list in which position 0 is the header view when one is
 * set, the last position is the footer view when one is set, and every position between maps to a
 * guide bean offset by the header. The header and footer are views supplied from outside, so each
 * setter asks for a full refresh. setHeaderView also builds a three-page image banner inside the
 * header. Taps on the banner, the header buttons and the footer go to listeners that are read when
 * the tap arrives, so they can be set before or after the views.
 */
package com.garmeren.coonnet.adapter.center;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.garmeren.coonnet.R;
import com.garmeren.coonnet.bean.HomeBean;
import com.garmeren.coonnet.bean.RabbitBulerBean;
import com.garmeren.coonnet.utils.ApiConfig;
import com.garmeren.coonnet.utils.ItemClickListener;
import com.garmeren.utils.NetworkImageHolderView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * The home list: a header (banner, Tradition and Character buttons), one row per guide, a footer.
 */
public class CenterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes; getItemViewType chooses among them by position alone.
     */
    private static final int TYPE_HEADER = 0, TYPE_ITEM = 1, TYPE_FOOTER = 2;
    /**
     * Never null: setData replaces a null argument with an empty list, so getItemCount and binding
     * need no null check.
     */
    private List<HomeBean.DataBean> data = new ArrayList<>();
    /**
     * Either may be null, in which case it takes no position in the list.
     */
    private View headerView, footerView;
    private ItemClickListener headListener, footListener;
    private OnItemClickListener bannerListener;
    /** The home list does nothing on scroll. */
    public RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
    };

    public void setData(List<HomeBean.DataBean> data) {
        this.data = data == null ? new ArrayList<HomeBean.DataBean>() : data;
        notifyDataSetChanged();
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        // Gives the header RecyclerView layout params that fill the width and wrap the height,
        // replacing whatever params it had.
        headerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        List<RabbitBulerBean> pages = new ArrayList<>();
        // The banner pages are three local drawables, each stored in a RabbitBulerBean through
        // setTgjbgid; NetworkImageHolderView is created as the holder for every page.
        for (int image : new int[]{R.mipmap.one, R.mipmap.two, R.mipmap.three}) {
            RabbitBulerBean page = new RabbitBulerBean();
            page.setTgjbgid(image);
            pages.add(page);
        }
        ((ConvenientBanner) headerView.findViewById(R.id.convenientBanner)).setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
            @Override
            public NetworkImageHolderView createHolder() {
                return new NetworkImageHolderView();
            }
        }, pages).setPageIndicator(new int[]{R.drawable.dot_unselected, R.drawable.dot_selected})
                .setOnItemClickListener(position -> {
                    if (bannerListener != null) {
                        bannerListener.onItemClick(position);
                    }
                });
        notifyDataSetChanged();
    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
        footerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        notifyDataSetChanged();
    }

    public void setOnHeadClickListener(ItemClickListener listener) {
        headListener = listener;
    }

    public void setOnFootClickListener(ItemClickListener listener) {
        footListener = listener;
    }

    /** A tap on a banner page; setOnBannerClickListener is the same setting. */
    public void setOnBannerListener(OnItemClickListener listener) {
        bannerListener = listener;
    }

    public void setOnBannerClickListener(OnItemClickListener listener) {
        bannerListener = listener;
    }

    @Override
    public int getItemCount() {
        // For example, 5 guides with both header and footer give 7 rows: header at 0, guides at 1
        // to 5, footer at 6.
        return data.size() + (headerView == null ? 0 : 1) + (footerView == null ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        // The header wins position 0; with no header, no guides and a footer, the single position
        // 0 is the footer.
        if (headerView != null && position == 0) {
            return TYPE_HEADER;
        }
        return footerView != null && position == getItemCount() - 1 ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // Wraps the shared header view in an anonymous subclass because
            // RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(headerView) {
            };
        } else if (viewType == TYPE_FOOTER) {
            return new RecyclerView.ViewHolder(footerView) {
            };
        }
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_center_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_HEADER) {
            // Both header buttons share one handler shape that passes the clicked view, so the
            // listener tells Tradition from Character by that view; the handlers are set again on
            // every bind.
            for (int id : new int[]{R.id.Tradition, R.id.Character}) {
                headerView.findViewById(id).setOnClickListener(v -> {
                    if (headListener != null) {
                        headListener.onItemClick(v, holder, holder.getAdapterPosition());
                    }
                });
            }
        } else if (type == TYPE_FOOTER) {
            // The whole footer view is the click target, and the listener receives the holder and
            // its current position.
            footerView.setOnClickListener(v -> {
                if (footListener != null) {
                    footListener.onItemClick(v, holder, holder.getAdapterPosition());
                }
            });
        } else {
            ItemHolder row = (ItemHolder) holder;
            // Subtracts one when a header exists, so the first guide row at position 1 reads data
            // index 0.
            HomeBean.DataBean guide = data.get(position - (headerView == null ? 0 : 1));
            row.name.setText(guide.getName());
            // Joins age with the 岁 suffix, vocation and label using middle dots, e.g. 28, guide
            // and hiking give "28岁 · guide · hiking".
            row.info.setText(guide.getAge() + "岁 · " + guide.getVocation() + " · " + guide.getLable());
            row.intro.setText(guide.getIntro());
            // The price is wrapped as ¥ then the value then 起, e.g. 300 gives "¥300起".
            row.price.setText("¥" + guide.getPrice() + "起");
            // The avatar URL is BASE_URL, a slash, then the guide's avatar path.
            Picasso.with(row.itemView.getContext()).load(ApiConfig.ApiUrls.BASE_URL + "/" + guide.getAvatar()).into(row.avatar);
        }
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView name, info, intro, price;

        ItemHolder(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.center_item_avatar);
            name = (TextView) itemView.findViewById(R.id.center_item_name);
            info = (TextView) itemView.findViewById(R.id.center_item_info);
            intro = (TextView) itemView.findViewById(R.id.center_item_intro);
            price = (TextView) itemView.findViewById(R.id.center_item_price);
        }
    }
}
