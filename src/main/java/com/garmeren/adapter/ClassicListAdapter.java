/*
 * Shows RabbitBulerBean entries in a RecyclerView, each row an image with a caption, and reports
 * taps to an ItemClickListener. onCreateViewHolder inflates the classic item layout into an
 * MViewHolder. That holder's constructor finds the two views and sends taps on the whole row to
 * the listener. onBindViewHolder then fills the image background and caption and sends taps on the
 * image to the listener. The list passed in is kept as given, so its size drives getItemCount, and
 * every element must be a RabbitBulerBean.
 */
package com.garmeren.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmeren.coonnet.bean.AllBean;
import com.garmeren.coonnet.bean.RabbitBulerBean;
import com.garmeren.coonnet.R;
import com.garmeren.coonnet.utils.ItemClickListener;

import java.util.List;

public class ClassicListAdapter extends RecyclerView.Adapter<ClassicListAdapter.MViewHolder> {
    private Context context;

    private List<AllBean> list;
    private ItemClickListener mItemClickListener;

    public ClassicListAdapter(Context context, List<AllBean> list, ItemClickListener itemClickListener) {
        this.context = context;
        this.list = list;
        this.mItemClickListener=itemClickListener;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public MViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the layout parameters on the item's root element are not applied, so
        // the row's size comes from the RecyclerView's defaults.
        View view = View.inflate(parent.getContext(), R.layout.stroke_customization_item_classic,null);
        MViewHolder holder = new MViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MViewHolder holder, final int position) {
        // The cast throws ClassCastException if the AllBean at this position is not a
        // RabbitBulerBean.
        RabbitBulerBean bean = (RabbitBulerBean) list.get(position);
        // The bean's id is used as the image's background drawable, not as its image source.
        holder.image.setBackgroundResource(bean.getTgjbgid());
        holder.mTextView.setText(bean.getTgjname());
        // This listener passes the position captured at bind time, while the row listener set in
        // the holder reads the holder's position when the tap happens.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mItemClickListener!=null){
                    mItemClickListener.onItemClick(holder.image,position);
                }
            }
        });
    }

    public class MViewHolder extends RecyclerView.ViewHolder{
        public TextView mTextView;
        public ImageView image;

        public MViewHolder(final View itemView) {
            super(itemView);
            mTextView= (TextView) itemView.findViewById(R.id.classic_text);
            image= (ImageView) itemView.findViewById(R.id.classic_img);
            // The listener is set once per holder, so a recycled row keeps it and reports
            // whichever position the holder has when tapped.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mItemClickListener!=null){
                        mItemClickListener.onItemClick(itemView,getPosition());
                    }
                }
            });
        }
    }
}
