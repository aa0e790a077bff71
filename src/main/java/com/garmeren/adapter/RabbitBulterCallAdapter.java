/*
 * Lists plain strings in a RecyclerView, one text row each, optionally below a header view. When a
 * header is given, it sits at position 0 and every string is shifted down by one. getItemViewType,
 * getItemCount and getRealPosition share that offset. Both the header and the rows use the same
 * Holder class; only the rows have their text view looked up.
 */
package com.garmeren.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.garmeren.coonnet.R;

import java.util.ArrayList;
import java.util.List;

public class RabbitBulterCallAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    interface OnItemClickListener {
        void onItemClick(int position, String mName);
    }

    /**
     * The constructor replaces this with the caller's list, which must not be null because
     * getItemCount reads its size.
     */
    private List<String> mDatas = new ArrayList<String>();
    private AdapterView.OnItemClickListener mListener;
    private View mheaderview;
    public static final int TYPE_HEADER = 0;  //说明是带有Header的
    public static final int TYPE_NORMAL = 1;

    public RabbitBulterCallAdapter(List<String> datas, View headerView) {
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
        // Example: four strings and a header give five positions.
        if (mheaderview == null) {
            return mDatas.size();
        } else {
            return mDatas.size() + 1;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mheaderview != null && viewType == TYPE_HEADER) {
            // The header also uses Holder; the constructor's identity check leaves tgjname null
            // for it.
            return new Holder(mheaderview);
        }
        View layout = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rabbit_butler_call_item, parent, false);
        return new Holder(layout);
    }

    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        // With a header, layout position 2 reads string index 1.
        return mheaderview == null ? position : position - 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // This view-type check, not the instanceof test below, keeps the header from being bound,
        // because both kinds of row are Holder here.
        if (getItemViewType(position) != TYPE_HEADER) {
            final int pos = getRealPosition(holder);
            final String bean = mDatas.get(pos);
            //进行了Header的判断之后，所有Item的holder都是Holder（自定义的ViewHolder）
            if (holder instanceof Holder) {
                ((Holder) holder).tgjname.setText(bean);
                if (mListener != null) {
                }
            }
        }
    }

    class Holder extends RecyclerView.ViewHolder {
        TextView tgjname;

        public Holder(View itemView) {
            super(itemView);
            if (itemView != mheaderview) {
                // Each string is shown in the view with id order_money.
                tgjname = (TextView) itemView.findViewById(R.id.order_money);
            }
        }
    }
}
