package com.garmeren.coonnet.fragment.my.myorder;

import com.garmeren.coonnet.bean.Base;
import com.garmeren.coonnet.callback.Callback;
import com.garmeren.coonnet.dialog.DelFragment;
import com.garmeren.coonnet.utils.ApiConfig;
import com.zhy.http.okhttp.OkHttpUtils;

/** Confirmed 取消订单: the server's delete with type=cancel, then the list from page 1. */
class DeleteCallback extends Callback<Base> implements DelFragment.Listener {
    private final FragmentMyOrder fragment;
    private final String orderId;

    DeleteCallback(FragmentMyOrder fragment, String orderId) {
        super(fragment.getActivity());
        this.fragment = fragment;
        this.orderId = orderId;
    }

    @Override
    public void onConfirm() {
        OkHttpUtils.post().url(ApiConfig.ApiUrls.getDeleteOrderUrl())
                .addParams("user_id", fragment.userId)
                .addParams("order_id", orderId)
                .addParams("type", "cancel")
                .build()
                .execute(this);
    }

    @Override
    public void onResponse(Base response, int id) {
        RefundCallback.answered(fragment, response);
    }
}
