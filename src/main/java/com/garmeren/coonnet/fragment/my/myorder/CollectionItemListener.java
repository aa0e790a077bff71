package com.garmeren.coonnet.fragment.my.myorder;

import android.util.Log;
import android.view.View;

import com.garmeren.coonnet.utils.ItemClickListener;

/** A collected route's row; the list holds no route to open, so the tap is only logged. */
class CollectionItemListener implements ItemClickListener {
    private final FragmentMyCollectionRoute fragment;

    CollectionItemListener(FragmentMyCollectionRoute fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        Log.e(fragment.className, "route row " + position);
    }
}
