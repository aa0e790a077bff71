/*
 * Sends an order's delete, or its cancel when the flag is set, for the fragment's user. It then
 * reports the answer the same way a refund does: a toast, then a reload from page 1.
 */
package com.garmeren.coonnet.fragment.my.myorder;

import com.garmeren.coonnet.bean.Base;
import com.garmeren.coonnet.callback.OrderDeleteRequest;

/** Confirmed 删除订单: the delete request to `url`, then the list from page 1. */
class DeleteOrderCallback extends OrderDeleteRequest {
    private final FragmentMyOrder fragment;

    DeleteOrderCallback(FragmentMyOrder fragment, String url, String orderId) {
        // Without the flag, no type=cancel is posted, which makes this a plain delete.
        this(fragment, url, orderId, false);
    }

    DeleteOrderCallback(FragmentMyOrder fragment, String url, String orderId, boolean cancel) {
        // userId is read from the fragment when the callback is built, not when the user confirms.
        super(fragment.getActivity(), url, fragment.userId, orderId, cancel);
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Base response, int id) {
        // Shares RefundCallback's handling, so every order action ends the same way.
        RefundCallback.answered(fragment, response);
    }
}
