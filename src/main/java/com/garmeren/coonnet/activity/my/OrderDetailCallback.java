/*
 * Stores the order fetched by id in OrderDetailsActivity's orderData and redraws it through
 * refreshOrderView.
 */
package com.garmeren.coonnet.activity.my;

import android.app.Activity;

import com.garmeren.coonnet.bean.AllOrderBeanByIdBean;
import com.garmeren.coonnet.callback.Callback;
import com.garmeren.coonnet.utils.MyApplication;

/** The order's detail: code 1 fills the screen, else its message is shown. */
class OrderDetailCallback extends Callback<AllOrderBeanByIdBean> {
    private final OrderDetailsActivity detail;

    OrderDetailCallback(OrderDetailsActivity detail, Activity activity) {
        super(activity);
        this.detail = detail;
    }

    @Override
    public void onResponse(AllOrderBeanByIdBean bean, int id) {
        // The code is compared here as the number 1, unlike the string "1" in the other order
        // callbacks; missing data counts as failure and keeps the old orderData.
        if (bean.getCode() == 1 && bean.getData() != null) {
            detail.orderData = bean.getData();
            detail.refreshOrderView();
        } else {
            MyApplication.showToast(bean.getMsg());
        }
    }
}
