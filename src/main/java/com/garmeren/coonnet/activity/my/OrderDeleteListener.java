/*
 * Sends the delete through OrderDeleteRequest with the detail's userId and false as the last
 * argument; OrderFinishTripCallback.answered shows the message and tells the order list before the
 * detail finishes.
 */
package com.garmeren.coonnet.activity.my;

import com.garmeren.coonnet.bean.Base;
import com.garmeren.coonnet.callback.OrderDeleteRequest;

/** Confirmed 删除订单: the delete request to `api`; once deleted the detail closes. */
class OrderDeleteListener extends OrderDeleteRequest {
    private final OrderDetailsActivity detail;

    OrderDeleteListener(OrderDetailsActivity detail, String api, String orderId) {
        super(detail, api, detail.userId, orderId, false);
        this.detail = detail;
    }

    @Override
    public void onResponse(Base response, int id) {
        if (OrderFinishTripCallback.answered(response)) {
            detail.finish();
        }
    }
}
