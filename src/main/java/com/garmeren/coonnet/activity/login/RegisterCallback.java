package com.garmeren.coonnet.activity.login;

import android.app.Activity;

import com.garmeren.coonnet.bean.Base;
import com.garmeren.coonnet.callback.Callback;
import com.garmeren.coonnet.utils.MyApplication;

/** Answer of register: once the account is made, the user goes on to the login screen. */
class RegisterCallback extends Callback<Base> {
    private final RegisterActivity screen;

    RegisterCallback(Activity activity, RegisterActivity screen) {
        super(activity);
        this.screen = screen;
    }

    @Override
    public void onResponse(Base bean, int id) {
        MyApplication.showToast(bean.getMsg());
        if ("1".equals(bean.getCode())) {
            screen.onRegisterLogin(null);
        }
    }
}
