/*
 * Binds each of the user's comment beans to a row and routes two kinds of taps: the whole row to
 * the item listener and the look text to the child listener. Both receive the tapped view and the
 * current adapter position. Both listeners are optional and read at tap time, so they can be set
 * after the adapter is attached.
 */
package com.garmeren.coonnet.adapter.my;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garmeren.coonnet.R;
import com.garmeren.coonnet.adapter.DataAdapter;
import com.garmeren.coonnet.bean.CommentListBean;
import com.garmeren.coonnet.list.RatingBar;
import com.garmeren.coonnet.utils.ItemClickListener;

/** The user's comments: guide, stars, text, time; a row tap and its 查看评价 report onItemClick(View, position). */
public class CommentRecyclerAdapter extends DataAdapter<CommentListBean.DataBean, CommentRecyclerAdapter.Holder> {
    /**
     * itemListener gets row taps, childListener gets taps on the comment_look text.
     */
    private ItemClickListener itemListener, childListener;
    /** Loading more starts at the list's end in the refresh layout; this only passes scrolls on. */
    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
    };

    public CommentRecyclerAdapter(Context context) {
        super(context);
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        itemListener = listener;
    }

    public void setOnItemChildClickListener(ItemClickListener listener) {
        childListener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_my_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder h, int position) {
        CommentListBean.DataBean bean = data.get(position);
        h.name.setText(bean.getG_name());
        // The stars come straight from the bean's score_star, shown in the app's own
        // list.RatingBar.
        h.star.setStar(bean.getScore_star());
        h.content.setText(bean.getContent());
        h.time.setText(bean.getCreate_time());
        h.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time and may be NO_POSITION while the row is being
                // removed.
                if (itemListener != null) itemListener.onItemClick(v, h.getAdapterPosition());
            }
        });
        h.look.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The look text handles its own click, so a tap on it reaches only childListener
                // and does not also fire the row listener.
                if (childListener != null) childListener.onItemClick(v, h.getAdapterPosition());
            }
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name, content, time, look;
        final RatingBar star;

        Holder(View v) {
            super(v);
            name = (TextView) v.findViewById(R.id.comment_name);
            star = (RatingBar) v.findViewById(R.id.comment_star);
            content = (TextView) v.findViewById(R.id.comment_content);
            time = (TextView) v.findViewById(R.id.comment_time);
            look = (TextView) v.findViewById(R.id.comment_look);
        }
    }
}
