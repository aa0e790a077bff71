/*
 * Sends the code answer into RegisterActivity: its codeView counts down countdownSeconds, and a
 * sent code is stored in phoneCode for validateInput.
 */
package com.garmeren.coonnet.activity.login;

import com.garmeren.coonnet.bean.PhoneCodeBean;

class RegisterCodeCallback extends SmsCodeCallback {
    private final RegisterActivity screen;

    RegisterCodeCallback(RegisterActivity screen) {
        super(screen, screen.codeView, RegisterActivity.countdownSeconds);
        this.screen = screen;
    }

    @Override
    void keep(PhoneCodeBean code) {
        screen.phoneCode = code;
    }
}
