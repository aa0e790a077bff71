package com.garmeren.coonnet.utils;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Click callbacks of the lists. Each adapter calls the form it knows, so a listener overrides only
 * the ones its adapter calls.
 */
public interface ItemClickListener {
    default void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
    }

    default void onItemClick(int position, View view) {
    }

    default void onItemClick(View view, int position) {
    }

    default void onItemLongClick(View view, int position) {
    }

    default void onItemSubViewClick(View subView, int position) {
    }
}
