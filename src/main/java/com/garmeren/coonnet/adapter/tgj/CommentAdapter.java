/*
 * Fills one comment_item row per comment in the inherited data list and looks up each child view
 * by id on every bind, since the holder caches none. The time line also shows the satisfied and
 * score values, each followed by %. An avatar path that is not null is loaded from under BASE_URL.
 */
package com.garmeren.coonnet.adapter.tgj;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmeren.coonnet.R;
import com.garmeren.coonnet.adapter.DataAdapter;
import com.garmeren.coonnet.bean.AllComments;
import com.garmeren.coonnet.utils.ApiConfig;
import com.squareup.picasso.Picasso;

/** A guide's comments: avatar, name, time, ratings and text. */
public class CommentAdapter extends DataAdapter<AllComments.DataBean.DatasBean, RecyclerView.ViewHolder> {

    public CommentAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.comment_item, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AllComments.DataBean.DatasBean comment = data.get(position);
        View v = holder.itemView;
        ((TextView) v.findViewById(R.id.comment_name)).setText(comment.getNickname());
        ((TextView) v.findViewById(R.id.comment_time)).setText(comment.getCreate_time() + "  满意度" + comment.getSatisfied() + "%  好评" + comment.getScore() + "%");
        ((TextView) v.findViewById(R.id.comment_content)).setText(comment.getContent());
        ImageView avatar = (ImageView) v.findViewById(R.id.comment_avatar);
        // The else branch matters for recycled rows: without it, a comment with no avatar could
        // show the avatar of the comment that row held before.
        if (comment.getAvatar() != null) {
            Picasso.with(context).load(ApiConfig.ApiUrls.BASE_URL + "/" + comment.getAvatar()).into(avatar);
        } else {
            avatar.setImageResource(R.mipmap.default_head_pl);
        }
    }
}
