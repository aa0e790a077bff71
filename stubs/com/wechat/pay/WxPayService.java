// Stand-in for the WeChat Pay service (a billing service, not rebuilt): it takes an order and always answers unpaid.
package com.wechat.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public interface WxPayService {
    interface Result {
        void onPayResult(boolean paid);
    }

    /** Asks the payer to pay `amount` for order `orderNo`; the answer comes later on the main looper. */
    void pay(Activity activity, String orderNo, String amount, String subject, Result result);

    WxPayService STAND_IN = new WxPayService() {
        @Override
        public void pay(Activity activity, String orderNo, String amount, String subject, final Result result) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    result.onPayResult(false);
                }
            });
        }
    };
}
