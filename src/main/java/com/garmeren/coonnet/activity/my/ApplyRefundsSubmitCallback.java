/*
 * The message is shown whatever the code; only code "1" finishes ApplyRefundsActivity, so a
 * refused refund leaves the form open for another try.
 */
package com.garmeren.coonnet.activity.my;

import com.garmeren.coonnet.bean.Base;
import com.garmeren.coonnet.callback.Callback;
import com.garmeren.coonnet.utils.MyApplication;

/** The refund's answer is shown; once applied the screen closes. */
class ApplyRefundsSubmitCallback extends Callback<Base> {
    private final ApplyRefundsActivity activity;

    ApplyRefundsSubmitCallback(ApplyRefundsActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void onResponse(Base response, int id) {
        MyApplication.showToast(response.getMsg());
        if ("1".equals(response.getCode())) {
            activity.finish();
        }
    }
}
