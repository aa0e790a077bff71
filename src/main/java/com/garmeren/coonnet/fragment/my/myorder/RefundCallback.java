package com.garmeren.coonnet.fragment.my.myorder;

import com.garmeren.coonnet.bean.Base;
import com.garmeren.coonnet.callback.Callback;
import com.garmeren.coonnet.utils.MyApplication;

/** The refund's answer is shown and the list loaded again from page 1. */
class RefundCallback extends Callback<Base> {
    private final FragmentMyOrder fragment;

    RefundCallback(FragmentMyOrder fragment) {
        super(fragment.getActivity());
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Base response, int id) {
        answered(fragment, response);
    }

    /** An order action answered (refund, cancel, delete): its message shown, the list loaded again. */
    static void answered(FragmentMyOrder fragment, Base response) {
        MyApplication.showToast(response.getMsg());
        fragment.loadOrders(fragment.status);
    }
}
