package com.garmeren.coonnet.fragment.my.myorder;

import com.garmeren.coonnet.bean.Base;
import com.garmeren.coonnet.callback.Callback;
import com.garmeren.coonnet.dialog.DelFragment;
import com.zhy.http.okhttp.OkHttpUtils;

/** Confirmed 删除订单: the delete request to `url`, then the list from page 1. */
class DeleteOrderCallback extends Callback<Base> implements DelFragment.Listener {
    private final FragmentMyOrder fragment;
    private final String url, orderId;

    DeleteOrderCallback(FragmentMyOrder fragment, String url, String orderId) {
        super(fragment.getActivity());
        this.fragment = fragment;
        this.url = url;
        this.orderId = orderId;
    }

    @Override
    public void onConfirm() {
        OkHttpUtils.post().url(url)
                .addParams("user_id", fragment.userId)
                .addParams("order_id", orderId)
                .build()
                .execute(this);
    }

    @Override
    public void onResponse(Base response, int id) {
        RefundCallback.answered(fragment, response);
    }
}
