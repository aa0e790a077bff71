/*
 * Shows a grid of image-and-caption tiles, optionally below a header that holds a ConvenientBanner
 * carousel. The header takes adapter position 0 and, through the SpanSizeLookup set in
 * onAttachedToRecyclerView, the full width of a GridLayoutManager; each tile takes one span.
 * getItemViewType, getItemCount and getRealPosition share the minus-one offset for data rows. The
 * data list starts empty and is replaced by setmDatas or extended by addMoreDatas, both of which
 * notify the RecyclerView. Binding the header builds a three-page banner list through getHeadList
 * and starts it turning, and binding a tile copies the bean's background drawable and name.
 */
package com.garmeren.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.garmeren.coonnet.bean.AllBean;
import com.garmeren.coonnet.bean.RabbitBulerBean;
import com.garmeren.coonnet.R;
import com.garmeren.coonnet.utils.MyApplication;
import com.garmeren.utils.NetworkImageHolderView;

import java.util.ArrayList;
import java.util.List;

public class IndexJptgjGridviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    interface OnItemClickListener {
        void onItemClick(int position, String mName);
    }

    /**
     * Starting with an empty list lets getItemCount work before setmDatas is called. After
     * setmDatas this is the caller's list, and addMoreDatas appends to it.
     */
    private List<AllBean> mDatas = new ArrayList<>();
    private AdapterView.OnItemClickListener mListener;
    private View mheaderview;
    public static final int TYPE_HEADER = 0;  //说明是带有Header的
    public static final int TYPE_NORMAL = 1;
    /**
     * The inflater is built from the application context, while the holders below are inflated
     * from the parent's context.
     */
    public IndexJptgjGridviewAdapter(View headerView) {
        mheaderview = headerView;
        mLayoutInflater = LayoutInflater.from(MyApplication.getContext());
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
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header view is wrapped as it is, so its layout must contain the banner that
        // HeaderArticleViewHolder looks up.
        if (mheaderview != null && viewType == TYPE_HEADER) {
            return new HeaderArticleViewHolder(mheaderview);
        }
        View layout = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.jptgj_gridview_list, parent, false);
        return new Holder(layout);
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // This runs each time position 0 is bound, so the pages are set again and startTurning is
        // called again with a 5000 ms interval.
        if(getItemViewType(position) == TYPE_HEADER) {
            if(holder instanceof HeaderArticleViewHolder) {
                // Each getHeadList call builds a new list and reassigns headers, so this call and
                // the one passed to setPages produce separate three-item lists.
                MyApplication.showToast("instanceof"+getHeadList().size());
                ((HeaderArticleViewHolder) holder).convenientBanner.setPages(
                        new CBViewHolderCreator<NetworkImageHolderView>() {
                            @Override
                            public NetworkImageHolderView createHolder() {
                                MyApplication.showToast("NetworkImageHolderView");
                                return new NetworkImageHolderView();
                            }
                        }, getHeadList()).setPageIndicator(new int[]{R.drawable.dot_unselected,R.drawable.dot_selected})
                        .startTurning(5000);
            }
            MyApplication.showToast("holder");
        }
        // The check is on the holder's type, and the header uses a HeaderArticleViewHolder, so
        // only tiles reach this branch.
        if (holder instanceof Holder) {
            // With a header, the tile at layout position 1 reads data index 0.
            final int pos = getRealPosition(holder);
            final RabbitBulerBean bean = (RabbitBulerBean) mDatas.get(pos);
            ((Holder) holder).bg.setBackgroundResource(bean.getTgjbgid());
            ((Holder) holder).name.setText(bean.getTgjname());
            if (mListener != null) {
            }
        }
    }
    class Holder extends RecyclerView.ViewHolder {
        ImageView bg;
        TextView name;
        public Holder(View itemView) {
            super(itemView);
            // Tiles are always inflated fresh, so the lookups run for every Holder built here.
            if(itemView != mheaderview) {
                bg = (ImageView) itemView.findViewById(R.id.jptgj_image);
                name = (TextView)itemView.findViewById(R.id.jptgj_text);
            }
        }
    }
    // 头部广告条
    private List<RabbitBulerBean> headers;
    private ImageView[] mCircleImages;
    private int currentIndex = 0;
    private static final int UPTATE_VIEWPAGER = 0;
    private static final int NUM_IMAGE = 4;
    private LayoutInflater mLayoutInflater;
    /**
     * The header view must contain a ConvenientBanner with id convenientBanner; the lookup runs
     * once per holder.
     */
    private class HeaderArticleViewHolder extends RecyclerView.ViewHolder {

        private ConvenientBanner convenientBanner;

        public HeaderArticleViewHolder(View itemView) {
            super(itemView);
            convenientBanner = (ConvenientBanner)itemView.findViewById(R.id.convenientBanner);
        }
    }
    /**
     * Returns three beans in a fixed order (banner, jd, logo1), each with only its background
     * drawable id set, and also stores the list in headers.
     */
    private List<RabbitBulerBean> getHeadList(){
        headers = new ArrayList<RabbitBulerBean>();
        RabbitBulerBean bean = new RabbitBulerBean();
        bean.setTgjbgid(R.mipmap.banner);
        RabbitBulerBean bean1 = new RabbitBulerBean();
        bean1.setTgjbgid(R.mipmap.jd);
        RabbitBulerBean bean2 = new RabbitBulerBean();
        bean2.setTgjbgid(R.mipmap.logo1);
        headers.add(bean);
        headers.add(bean1);
        headers.add(bean2);
        return headers;
    }
    @Override
    public int getItemCount() {
        // Example: five beans with a header give six positions, and five without one.
        if(mheaderview == null) {
            return mDatas.size();
        } else {
            return mDatas.size()+1;
        }
    }
    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return mheaderview == null ? position : position -1;
    }
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The layout manager is read when the adapter is attached, so the RecyclerView needs its
        // GridLayoutManager before this point for the header to span the full width.
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if(manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager)manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Example: with a span count of 3, position 0 returns 3 when a header exists,
                    // and every tile returns 1.
                    return(getItemViewType(position) == TYPE_HEADER) ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }

    /**
     * A non-null list replaces the current one. A null argument clears the current list in place,
     * which also empties the list last passed to this method.
     */
    public void setmDatas(List<AllBean> datas){
        if(datas != null){
            this.mDatas = datas;
        }else{
            this.mDatas.clear();
        }
        notifyDataSetChanged();
    }
    public void addMoreDatas(List<AllBean> datas){
        if(datas != null){
            // adapter position of the first new item, header included
            int start = getItemCount();
            // Example: with a header and five items, start is 6, so three new items are reported
            // as inserted at positions 6 to 8.
            mDatas.addAll(mDatas.size(),datas);
            notifyItemRangeInserted(start,datas.size());
        }
    }

}
