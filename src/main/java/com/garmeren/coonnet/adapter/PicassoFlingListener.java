package com.garmeren.coonnet.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.squareup.picasso.Picasso;

/** Holds back the pictures Picasso loads under the context's tag while the list flings. */
public class PicassoFlingListener extends RecyclerView.OnScrollListener {
    private final Context context;

    public PicassoFlingListener(Context context) {
        this.context = context;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
            Picasso.with(context).pauseTag(context);
        } else {
            Picasso.with(context).resumeTag(context);
        }
    }
}
