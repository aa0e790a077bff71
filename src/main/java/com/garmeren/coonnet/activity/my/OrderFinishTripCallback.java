package com.garmeren.coonnet.activity.my;

import android.app.Activity;

import com.garmeren.coonnet.bean.Base;
import com.garmeren.coonnet.callback.Callback;
import com.garmeren.coonnet.utils.MyApplication;

/** The trip's end answered: the message is shown; on success the order list is told and the detail loaded again. */
class OrderFinishTripCallback extends Callback<Base> {
    private final OrderDetailsActivity detail;

    OrderFinishTripCallback(OrderDetailsActivity detail, Activity activity) {
        super(activity);
        this.detail = detail;
    }

    @Override
    public void onResponse(Base response, int id) {
        if (answered(response)) {
            detail.requestOrderDetail();
        }
    }

    /** An order action answered (finish, cancel, delete): its message shown, on success the order list told. */
    static boolean answered(Base response) {
        MyApplication.showToast(response.getMsg());
        boolean ok = "1".equals(response.getCode());
        if (ok && OrderDetailsActivity.orderCallback != null) {
            OrderDetailsActivity.orderCallback.success(response.getMsg());
        }
        return ok;
    }
}
