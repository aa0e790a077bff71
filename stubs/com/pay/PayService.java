// Stand-in for the WeChat Pay and Alipay services (billing services, not rebuilt): it takes an order and always answers unpaid.
package com.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public interface PayService {
    interface Result {
        void onPayResult(boolean paid);
    }

    /** Asks the payer to pay `amount` for order `orderNo`; the answer comes later on the main looper. */
    void pay(Activity activity, String orderNo, String amount, String subject, Result result);

    PayService STAND_IN = new PayService() {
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
