package com.garmeren.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Holder of a list's header view, which binds nothing. */
public class RVHolder extends RecyclerView.ViewHolder {
    public RVHolder(View itemView) {
        super(itemView);
    }
}
