package com.garmeren.coonnet.wxapi;

import android.app.Activity;

import com.pay.PayService;

/** Pays an order with Alipay. */
public class AliPayHelper extends PayHelper {
    /** The payment service every Alipay payment goes to. */
    public static PayService service = PayService.STAND_IN;

    public AliPayHelper(Activity activity, String amount, String routeId, String orderNo, String payType, String orderId) {
        super(service, activity, amount, routeId, orderNo, payType, orderId);
    }
}
