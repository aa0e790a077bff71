package com.garmeren.coonnet.wxapi;

import android.app.Activity;

import com.pay.PayService;

/** Pays an order with WeChat Pay. */
public class WxPayHelper extends PayHelper {
    /** The payment service every WeChat Pay payment goes to. */
    public static PayService service = PayService.STAND_IN;

    public WxPayHelper(Activity activity, String amount, String routeId, String orderNo, String payType, String orderId) {
        super(service, activity, amount, routeId, orderNo, payType, orderId);
    }
}
