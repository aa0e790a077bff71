package com.garmeren.coonnet.activity.my;

import com.garmeren.coonnet.bean.Base;
import com.garmeren.coonnet.callback.Callback;
import com.garmeren.coonnet.dialog.DelFragment;
import com.zhy.http.okhttp.OkHttpUtils;

/** Confirmed 删除订单: the delete request to `api`; once deleted the detail closes. */
class OrderDeleteListener extends Callback<Base> implements DelFragment.Listener {
    private final OrderDetailsActivity detail;
    private final String api, orderId;

    OrderDeleteListener(OrderDetailsActivity detail, String api, String orderId) {
        super(detail);
        this.detail = detail;
        this.api = api;
        this.orderId = orderId;
    }

    @Override
    public void onConfirm() {
        OkHttpUtils.post().url(api)
                .addParams("user_id", detail.userId)
                .addParams("order_id", orderId)
                .build()
                .execute(this);
    }

    @Override
    public void onResponse(Base response, int id) {
        if (OrderFinishTripCallback.answered(response)) {
            detail.finish();
        }
    }
}
