package com.garmeren.coonnet.activity.my;

import com.garmeren.coonnet.bean.Base;
import com.garmeren.coonnet.callback.Callback;
import com.garmeren.coonnet.dialog.DelFragment;
import com.garmeren.coonnet.utils.ApiConfig;
import com.zhy.http.okhttp.OkHttpUtils;

/** Confirmed 取消订单: the server's delete with type=cancel; the detail then shows the cancelled order. */
class OrderCancelListener extends Callback<Base> implements DelFragment.Listener {
    private final OrderDetailsActivity detail;
    private final String orderId;

    OrderCancelListener(OrderDetailsActivity detail, String orderId) {
        super(detail);
        this.detail = detail;
        this.orderId = orderId;
    }

    @Override
    public void onConfirm() {
        OkHttpUtils.post().url(ApiConfig.ApiUrls.getDeleteOrderUrl())
                .addParams("user_id", detail.userId)
                .addParams("order_id", orderId)
                .addParams("type", "cancel")
                .build()
                .execute(this);
    }

    @Override
    public void onResponse(Base response, int id) {
        if (OrderFinishTripCallback.answered(response)) {
            detail.requestOrderDetail();
        }
    }
}
