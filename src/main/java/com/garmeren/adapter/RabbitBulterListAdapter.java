/*
 * Lists RabbitBulerBean cards in a RecyclerView, optionally below a header view. Each card shows a
 * background, a second image and four text fields. When a header is given, it takes position 0,
 * and getItemViewType, getItemCount and getRealPosition subtract one from later positions to find
 * the bean. onCreateViewHolder wraps the header in an RVHolder and inflates the card layout for
 * the rest. onBindViewHolder copies six bean fields into the Holder's views.
 */
package com.garmeren.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmeren.coonnet.bean.AllBean;
import com.garmeren.coonnet.bean.RabbitBulerBean;
import com.garmeren.coonnet.R;
import com.garmeren.recycler.RVHolder;

import java.util.ArrayList;
import java.util.List;

public class RabbitBulterListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    interface OnItemClickListener {
        void onItemClick(int position, String mName);
    }

    /**
     * The constructor replaces this with the caller's list, which must not be null because
     * getItemCount reads its size.
     */
    private List<AllBean> mDatas = new ArrayList<>();
    private AdapterView.OnItemClickListener mListener;
    private View mheaderview;
    public static final int TYPE_HEADER = 0;  //说明是带有Header的
    public static final int TYPE_NORMAL = 1;

    public RabbitBulterListAdapter(List<AllBean> datas, View headerView) {
        mheaderview = headerView;
        mDatas = datas;
    }

    @Override
    public int getItemViewType(int position) {
        if (mheaderview == null) {
            return TYPE_NORMAL;
        }
        if (position == 0) {
            //第一个item应该加载Header
            return TYPE_HEADER;
        }
        return TYPE_NORMAL;
    }

    @Override
    public int getItemCount() {
        // Example: ten beans with a header give eleven positions.
        if (mheaderview == null) {
            return mDatas.size();
        } else {
            return mDatas.size() + 1;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The same header View is wrapped each time a header holder is created.
        if (mheaderview != null && viewType == TYPE_HEADER) {
            return new RVHolder(mheaderview);
        }
        View layout = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rabbit_butler_list_item, parent, false);
        return new Holder(layout);
    }

    public int getRealPosition(RecyclerView.ViewHolder holder) {
        // Example: with a header, layout position 4 maps to bean index 3.
        int position = holder.getLayoutPosition();
        return mheaderview == null ? position : position - 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Skipping the header here keeps its position from being turned into index minus one.
        if (getItemViewType(position) != TYPE_HEADER) {
            final int pos = getRealPosition(holder);
            // The cast throws ClassCastException if the element is not a RabbitBulerBean.
            final RabbitBulerBean bean = (RabbitBulerBean) mDatas.get(pos);
            //进行了Header的判断之后，所有Item的holder都是Holder（自定义的ViewHolder）
            if (holder instanceof Holder) {
                ((Holder) holder).bg.setBackgroundResource(bean.getTgjbgid());
                ((Holder) holder).tgjtx.setBackgroundResource(bean.getTgjtx());
                ((Holder) holder).tgjname.setText(bean.getTgjname());
                ((Holder) holder).tgjcs.setText(bean.getTgjaddress());
                ((Holder) holder).tgjdetail.setText(bean.getTgjdetail());
                ((Holder) holder).tgjtype.setText(bean.getTgjtype());
                if (mListener != null) {
                }
            }
        }
    }

    class Holder extends RecyclerView.ViewHolder {
        ImageView bg;
        ImageView tgjtx;
        TextView tgjname;
        TextView tgjcs;
        TextView tgjdetail;
        TextView tgjtype;

        public Holder(View itemView) {
            super(itemView);
            // Cards are always freshly inflated, so all six lookups run for every Holder built by
            // this adapter.
            if (itemView != mheaderview) {
                bg = (ImageView) itemView.findViewById(R.id.tgjbg);
                tgjtx = (ImageView) itemView.findViewById(R.id.tgjtx);
                tgjname = (TextView) itemView.findViewById(R.id.tgjname);
                tgjdetail = (TextView) itemView.findViewById(R.id.tgjdetail);
                tgjcs = (TextView) itemView.findViewById(R.id.tgjcs);
                tgjtype = (TextView) itemView.findViewById(R.id.tgjtype);
            }
        }
    }
}
