package com.garmeren.coonnet.fragment.my.myorder;

import com.garmeren.coonnet.utils.ApiConfig;

/** Confirmed 取消订单: the server's delete with type=cancel, then the list from page 1. */
class CancelOrderCallback extends DeleteOrderCallback {
    CancelOrderCallback(FragmentMyOrder fragment, String orderId) {
        super(fragment, ApiConfig.ApiUrls.getDeleteOrderUrl(), orderId, true);
    }
}
