package com.garmeren.coonnet.activity.login;

import android.app.Activity;
import android.widget.TextView;

import com.garmeren.coonnet.bean.PhoneCodeBean;
import com.garmeren.coonnet.callback.Callback;
import com.garmeren.coonnet.utils.MyApplication;

/** The SMS code answered: the message shown; a sent code is kept for validateInput and the code button counts down. */
abstract class SmsCodeCallback extends Callback<PhoneCodeBean> {
    private final TextView codeView;
    private final int seconds;

    SmsCodeCallback(Activity screen, TextView codeView, int seconds) {
        super(screen);
        this.codeView = codeView;
        this.seconds = seconds;
    }

    /** Keeps the code the server sent, which the screen's validateInput compares with the typed one. */
    abstract void keep(PhoneCodeBean code);

    @Override
    public void onResponse(PhoneCodeBean bean, int id) {
        MyApplication.showToast(bean.getMsg());
        if ("1".equals(bean.getCode())) {
            keep(bean);
            new CodeCountdown(codeView, seconds).run();
        }
    }
}
