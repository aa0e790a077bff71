/*
 * The same SMS code handling for UpdatePassActivity: its codeView counts down countdownSeconds,
 * and a sent code lands in phoneCode for validateInput.
 */
package com.garmeren.coonnet.activity.login;

import com.garmeren.coonnet.bean.PhoneCodeBean;

class UpdatePassCodeCallback extends SmsCodeCallback {
    private final UpdatePassActivity screen;

    UpdatePassCodeCallback(UpdatePassActivity screen) {
        super(screen, screen.codeView, UpdatePassActivity.countdownSeconds);
        this.screen = screen;
    }

    @Override
    void keep(PhoneCodeBean code) {
        screen.phoneCode = code;
    }
}
