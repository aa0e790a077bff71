package com.garmeren.coonnet.activity.my;

import com.garmeren.coonnet.bean.Base;
import com.garmeren.coonnet.callback.OrderDeleteRequest;
import com.garmeren.coonnet.utils.ApiConfig;

/** Confirmed 取消订单: the server's delete with type=cancel; the detail then shows the cancelled order. */
class OrderCancelListener extends OrderDeleteRequest {
    private final OrderDetailsActivity detail;

    OrderCancelListener(OrderDetailsActivity detail, String orderId) {
        super(detail, ApiConfig.ApiUrls.getDeleteOrderUrl(), detail.userId, orderId, true);
        this.detail = detail;
    }

    @Override
    public void onResponse(Base response, int id) {
        if (OrderFinishTripCallback.answered(response)) {
            detail.requestOrderDetail();
        }
    }
}
