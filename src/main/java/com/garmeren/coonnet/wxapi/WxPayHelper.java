package com.garmeren.coonnet.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.garmeren.coonnet.activity.IsOnFailActivity;
import com.garmeren.coonnet.activity.IsOnSuccessActivity;
import com.wechat.pay.WxPayService;

/** Pays an order with WeChat Pay and opens the result screen: success when the service answers paid, else failure. */
public class WxPayHelper {
    /** The payment service every payment goes to. */
    public static WxPayService service = WxPayService.STAND_IN;
    private final Activity activity;
    private final String amount, routeId, orderNo, payType, orderId;

    public WxPayHelper(Activity activity, String amount, String routeId, String orderNo, String payType, String orderId) {
        this.activity = activity;
        this.amount = amount;
        this.routeId = routeId;
        this.orderNo = orderNo;
        this.payType = payType;
        this.orderId = orderId;
    }

    public void startPay() {
        Log.e("WxPayHelper", orderId + "---" + orderNo + "---" + amount);
        service.pay(activity, orderNo, amount, payType + " " + routeId, new WxPayService.Result() {
            @Override
            public void onPayResult(boolean paid) {
                activity.startActivity(new Intent(activity, paid ? IsOnSuccessActivity.class : IsOnFailActivity.class));
            }
        });
    }
}
