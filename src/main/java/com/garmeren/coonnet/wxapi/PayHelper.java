/*
 * Holds one order's payment details. startPay asks the given PayService to pay the order and then
 * opens the success or failure screen according to the service's answer. AliPayHelper supplies the
 * service, and the result screens receive no extras.
 */
package com.garmeren.coonnet.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.garmeren.coonnet.activity.IsOnFailActivity;
import com.garmeren.coonnet.activity.IsOnSuccessActivity;
import com.pay.PayService;

/** Pays an order with a payment service and opens the result screen: success when the service answers paid, else failure. */
class PayHelper {
    private final PayService service;
    private final Activity activity;
    private final String amount, routeId, orderNo, payType, orderId;

    PayHelper(PayService service, Activity activity, String amount, String routeId, String orderNo, String payType, String orderId) {
        this.service = service;
        this.activity = activity;
        this.amount = amount;
        this.routeId = routeId;
        this.orderNo = orderNo;
        this.payType = payType;
        this.orderId = orderId;
    }

    public void startPay() {
        Log.e(getClass().getSimpleName(), orderId + "---" + orderNo + "---" + amount);
        // The description sent is payType and routeId joined by one space; "route" and "12" give
        // "route 12".
        service.pay(activity, orderNo, amount, payType + " " + routeId, new PayService.Result() {
            @Override
            public void onPayResult(boolean paid) {
                // The result screen is started from the stored Activity inside the service's
                // callback.
                activity.startActivity(new Intent(activity, paid ? IsOnSuccessActivity.class : IsOnFailActivity.class));
            }
        });
    }
}
