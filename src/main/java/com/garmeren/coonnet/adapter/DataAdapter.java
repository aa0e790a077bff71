package com.garmeren.coonnet.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.List;

/** A RecyclerView adapter over the list setData hands it, a row an entry (none before a list is set). */
public abstract class DataAdapter<T, H extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<H> {
    protected final Context context;
    protected List<T> data;

    protected DataAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<T> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }
}
