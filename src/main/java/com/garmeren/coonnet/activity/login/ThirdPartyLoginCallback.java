package com.garmeren.coonnet.activity.login;

import android.app.Activity;

/** Answer of the third-party login: as a password login, marked as a third-party account. */
class ThirdPartyLoginCallback extends LoginCallback {
    ThirdPartyLoginCallback(Activity activity, LoginActivity screen) {
        super(activity, screen, "1");
    }
}
