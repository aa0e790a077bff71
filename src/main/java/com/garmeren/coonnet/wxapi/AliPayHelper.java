package com.garmeren.coonnet.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.garmeren.coonnet.activity.IsOnFailActivity;
import com.garmeren.coonnet.activity.IsOnSuccessActivity;
import com.alipay.pay.AliPayService;

/** Pays an order with Alipay and opens the result screen: success when the service answers paid, else failure. */
public class AliPayHelper {
    /** The payment service every payment goes to. */
    public static AliPayService service = AliPayService.STAND_IN;
    private final Activity activity;
    private final String amount, routeId, orderNo, payType, orderId;

    public AliPayHelper(Activity activity, String amount, String routeId, String orderNo, String payType, String orderId) {
        this.activity = activity;
        this.amount = amount;
        this.routeId = routeId;
        this.orderNo = orderNo;
        this.payType = payType;
        this.orderId = orderId;
    }

    public void startPay() {
        Log.e("AliPayHelper", orderId + "---" + orderNo + "---" + amount);
        service.pay(activity, orderNo, amount, payType + " " + routeId, new AliPayService.Result() {
            @Override
            public void onPayResult(boolean paid) {
                activity.startActivity(new Intent(activity, paid ? IsOnSuccessActivity.class : IsOnFailActivity.class));
            }
        });
    }
}
