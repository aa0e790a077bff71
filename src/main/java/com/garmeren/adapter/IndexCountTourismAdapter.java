/*
 * Lists RabbitBulerBean images in a RecyclerView, optionally below a header view. When a header
 * view is given, adapter position 0 is the header and each later position maps to data index
 * position minus one. getItemViewType, getItemCount and getRealPosition all rely on this offset,
 * so they must be changed together. onCreateViewHolder wraps the header in an RVHolder and
 * inflates the item layout for other rows. onBindViewHolder fills only non-header rows, using the
 * bean's background drawable.
 */
package com.garmeren.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.garmeren.coonnet.bean.AllBean;
import com.garmeren.coonnet.bean.RabbitBulerBean;
import com.garmeren.coonnet.R;
import com.garmeren.recycler.RVHolder;

import java.util.ArrayList;
import java.util.List;

public class IndexCountTourismAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    interface OnItemClickListener {
        void onItemClick(int position, String mName);
    }

    /**
     * The constructor replaces this with the caller's list, so the two share contents, and that
     * list must not be null because getItemCount calls size on it.
     */
    private List<AllBean> mDatas = new ArrayList<>();
    private AdapterView.OnItemClickListener mListener;

    private View mheaderview;
    public static final int TYPE_HEADER = 0;  //说明是带有Header的
    public static final int TYPE_NORMAL = 1;

    public IndexCountTourismAdapter(List<AllBean> datas, View headerView) {
        mheaderview = headerView;
        mDatas = datas;
    }

    @Override
    public int getItemViewType(int position) {
        // Without a header every position is a normal row, so position 0 then holds the first
        // bean.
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
        // Example: three beans with a header give four rows, and three rows without one.
        if (mheaderview == null) {
            return mDatas.size();
        } else {
            return mDatas.size() + 1;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The same header View instance is wrapped each time a header holder is created.
        if (mheaderview != null && viewType == TYPE_HEADER) {
            return new RVHolder(mheaderview);
        }
        View layout = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_index_count_item, parent, false);
        return new Holder(layout);
    }

    public int getRealPosition(RecyclerView.ViewHolder holder) {
        // The layout position is used, so with a header, position 3 maps to data index 2.
        int position = holder.getLayoutPosition();
        return mheaderview == null ? position : position - 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Only normal rows reach the data lookup, so the header position never becomes index minus
        // one.
        if (getItemViewType(position) != TYPE_HEADER) {
            final int pos = getRealPosition(holder);
            // The cast throws ClassCastException if the element is not a RabbitBulerBean.
            final RabbitBulerBean bean = (RabbitBulerBean) mDatas.get(pos);
            //进行了Header的判断之后，所有Item的holder都是Holder（自定义的ViewHolder）
            if (holder instanceof Holder) {
                ((Holder) holder).bg.setBackgroundResource(bean.getTgjbgid());
                if (mListener != null) {
                }
            }
        }
    }

    class Holder extends RecyclerView.ViewHolder {
        ImageView bg;

        public Holder(View itemView) {
            super(itemView);
            // Normal rows always arrive here with a freshly inflated view, so the lookup runs for
            // them and is skipped only for the header view.
            if (itemView != mheaderview) {
                bg = (ImageView) itemView.findViewById(R.id.recycler_index_count_img);
            }
        }
    }
}
