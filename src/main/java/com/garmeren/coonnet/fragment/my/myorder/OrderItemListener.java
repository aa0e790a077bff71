package com.garmeren.coonnet.fragment.my.myorder;

import android.content.Intent;
import android.view.View;

import com.garmeren.coonnet.activity.my.OrderDetailsActivity;
import com.garmeren.coonnet.utils.ItemClickListener;

/** A tapped row opens its order's detail, which tells this list when it changes the order. */
class OrderItemListener implements ItemClickListener {
    private final FragmentMyOrder fragment;

    OrderItemListener(FragmentMyOrder fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(fragment.getActivity(), OrderDetailsActivity.class);
        intent.putExtra("order_id", fragment.adapter.getData().get(position).getId());
        OrderDetailsActivity.setOrderCallback(new OrderCallbackImpl(fragment));
        fragment.startActivity(intent);
    }
}
