package com.garmeren.coonnet.activity.login;

import com.garmeren.coonnet.bean.PhoneCodeBean;
import com.garmeren.coonnet.callback.Callback;
import com.garmeren.coonnet.utils.MyApplication;

/** Keeps the SMS code the server sent, which validateInput compares with the typed one. */
class UpdatePassCodeCallback extends Callback<PhoneCodeBean> {
    private final UpdatePassActivity screen;

    UpdatePassCodeCallback(UpdatePassActivity screen) {
        super(screen);
        this.screen = screen;
    }

    @Override
    public void onResponse(PhoneCodeBean bean, int id) {
        MyApplication.showToast(bean.getMsg());
        if ("1".equals(bean.getCode())) {
            screen.phoneCode = bean;
            new CodeCountdown(screen.codeView, UpdatePassActivity.countdownSeconds).run();
        }
    }
}
