package com.garmeren.coonnet.fragment.my.myorder;

import android.content.Intent;
import android.view.View;

import com.garmeren.coonnet.activity.my.OrderDetailsActivity;
import com.garmeren.coonnet.utils.ItemClickListener;

/** A tapped row opens its order's detail. */
class OrderItemListener implements ItemClickListener {
    private final FragmentMyOrder fragment;

    OrderItemListener(FragmentMyOrder fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(fragment.getActivity(), OrderDetailsActivity.class);
        intent.putExtra("order_id", fragment.adapter.getData().get(position).getId());
        fragment.startActivity(intent);
    }
}
