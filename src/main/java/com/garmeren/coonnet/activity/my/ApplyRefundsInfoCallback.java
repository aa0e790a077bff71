/*
 * On code "1" with data, the data is kept in ApplyRefundsActivity's refundData and the day count
 * is passed on to showRemainingDays.
 */
package com.garmeren.coonnet.activity.my;

import android.app.Activity;

import com.garmeren.coonnet.bean.ShowRefundBean;
import com.garmeren.coonnet.callback.Callback;
import com.garmeren.coonnet.utils.MyApplication;

/** The refund's figures: money, trip start and the days left until it. */
class ApplyRefundsInfoCallback extends Callback<ShowRefundBean> {
    private final ApplyRefundsActivity refunds;

    ApplyRefundsInfoCallback(ApplyRefundsActivity refunds, Activity activity) {
        super(activity);
        this.refunds = refunds;
    }

    @Override
    public void onResponse(ShowRefundBean bean, int id) {
        if ("1".equals(bean.getCode()) && bean.getData() != null) {
            refunds.refundData = bean.getData();
            // String.valueOf turns the days into text, so a value of 3 reaches showRemainingDays
            // as "3".
            refunds.showRemainingDays(String.valueOf(bean.getData().getDays()));
        } else {
            // A failing code or a missing data block leaves refundData as it was and shows only
            // the server's message.
            MyApplication.showToast(bean.getMsg());
        }
    }
}
